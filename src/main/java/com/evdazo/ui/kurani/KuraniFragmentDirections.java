/*
 * Creates the navigation action from the Quran list to the opened-sura screen, carrying one
 * required String argument, "id". The static factory is the only way to build an action, and its
 * private constructor stores the id at once. getArguments packs the id into a Bundle under the
 * same key that KuraniOpenedFragmentArgs.fromBundle reads, and getActionId names the navigation
 * action. equals and hashCode cover both the id and the action id.
 */
package com.evdazo.ui.kurani;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.evdazo.R;

import java.util.HashMap;

public class KuraniFragmentDirections {
	private KuraniFragmentDirections() {
	}
	
	@NonNull
	public static ActionNavQuranToKuraniOpenedFragment actionNavQuranToKuraniOpenedFragment(@NonNull String id) {
		return new ActionNavQuranToKuraniOpenedFragment(id);
	}
	
	@SuppressWarnings("unchecked")
	public static class ActionNavQuranToKuraniOpenedFragment implements NavDirections {
		private final HashMap arguments = new HashMap();
		
		@SuppressWarnings("unchecked")
		private ActionNavQuranToKuraniOpenedFragment(@NonNull String id) {
			// The key is stored at construction, so getArguments always finds it.
			this.arguments.put("id", id);
		}
		
		@SuppressWarnings("unchecked")
		@NonNull
		public ActionNavQuranToKuraniOpenedFragment setId(@NonNull String id) {
			// setId replaces the stored id and returns the same action, so calls can be chained.
			this.arguments.put("id", id);
			return this;
		}
		
		@SuppressWarnings("unchecked")
		@NonNull
		@Override
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (arguments.containsKey("id")) {
				String id = (String) arguments.get("id");
				__result.putString("id", id);
			}
			return __result;
		}
		
		@SuppressWarnings("unchecked")
		@NonNull
		public String getId() {
			return (String) arguments.get("id");
		}
		
		@Override
		public int getActionId() {
			return R.id.action_nav_quran_to_kuraniOpenedFragment;
		}
		
		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			
			ActionNavQuranToKuraniOpenedFragment that = (ActionNavQuranToKuraniOpenedFragment) object;
			if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
				return false;
			}
			// This is a null-safe comparison: two null ids count as equal.
			if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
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
			result = 31 * result + (getId() != null ? getId().hashCode() : 0);
			// The action id is folded in after the id. For example, an id with hashCode h gives 31
			// * (31 + h) + actionId.
			result = 31 * result + getActionId();
			return result;
		}
		
		@Override
		public String toString() {
			return "ActionNavQuranToKuraniOpenedFragment(actionId=" + getActionId() + "){" +
					"id=" + getId() +
					"}";
		}
	}
	
}
