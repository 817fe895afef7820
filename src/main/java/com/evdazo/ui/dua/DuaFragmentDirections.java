/*
 * Builds the navigation action from the dua list to the opened dua screen and carries the tapped
 * row index as an int argument named clickedItem. A caller gets a fresh action from the static
 * factory and may set the index. The navigation library then reads getActionId and getArguments.
 * equals, hashCode and toString compare and print the action by that index and the action id.
 */
package com.evdazo.ui.dua;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.evdazo.R;

import java.util.HashMap;

public class DuaFragmentDirections {
  private DuaFragmentDirections() {
  }

  @NonNull
  public static ActionNavDuasToDuaOpenedFragment actionNavDuasToDuaOpenedFragment() {
    return new ActionNavDuasToDuaOpenedFragment();
  }

  public static class ActionNavDuasToDuaOpenedFragment implements NavDirections {
    /**
     * Raw map used as an optional argument store; the clickedItem key is present only after
     * setClickedItem has been called.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavDuasToDuaOpenedFragment() {
    }

    @NonNull
    public ActionNavDuasToDuaOpenedFragment setClickedItem(int clickedItem) {
      this.arguments.put("clickedItem", clickedItem);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("clickedItem")) {
        int clickedItem = (int) arguments.get("clickedItem");
        __result.putInt("clickedItem", clickedItem);
      } else {
        // When no index was set, the bundle still gets clickedItem as 0, so the receiving screen
        // always finds the key.
        __result.putInt("clickedItem", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_nav_duas_to_duaOpenedFragment;
    }

    @SuppressWarnings("unchecked")
    public int getClickedItem() {
      return (int) arguments.get("clickedItem");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavDuasToDuaOpenedFragment that = (ActionNavDuasToDuaOpenedFragment) object;
      // Presence is compared first, so an action whose index was set to 0 does not equal one whose
      // index was never set.
      if (arguments.containsKey("clickedItem") != that.arguments.containsKey("clickedItem")) {
        return false;
      }
      if (getClickedItem() != that.getClickedItem()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getClickedItem();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavDuasToDuaOpenedFragment(actionId=" + getActionId() + "){"
          + "clickedItem=" + getClickedItem()
          + "}";
    }
  }
}
