/*
 * Carries one int navigation argument, "clickedItem", kept in an untyped map under its own name.
 * fromBundle fills the map from a Bundle and toBundle writes it back, so a round trip keeps the
 * value. Builder either copies an existing instance's map or starts empty, and build() passes its
 * map to the private constructor. getClickedItem is the single reader behind equals, hashCode and
 * toString.
 */
package com.evdazo.ui.dua;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class DuaOpenedFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();
	
	private DuaOpenedFragmentArgs() {
	}
	
	@SuppressWarnings("unchecked")
	private DuaOpenedFragmentArgs(HashMap argumentsMap) {
		// putAll copies the entries, so later Builder calls do not change args that were already
		// built.
		this.arguments.putAll(argumentsMap);
	}
	
	@SuppressWarnings("unchecked")
	public static DuaOpenedFragmentArgs fromBundle(Bundle bundle) {
		DuaOpenedFragmentArgs __result = new DuaOpenedFragmentArgs();
		bundle.setClassLoader(DuaOpenedFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("clickedItem")) {
			int clickedItem;
			clickedItem = bundle.getInt("clickedItem");
			__result.arguments.put("clickedItem", clickedItem);
		}
		else {
			// A Bundle without the key still gives a usable instance, with 0 as the default.
			__result.arguments.put("clickedItem", 0);
		}
		return __result;
	}
	
	@SuppressWarnings("unchecked")
	public int getClickedItem() {
		return (int) arguments.get("clickedItem");
	}
	
	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("clickedItem")) {
			int clickedItem = (int) arguments.get("clickedItem");
			__result.putInt("clickedItem", clickedItem);
		}
		else {
			// An instance whose map lacks the key still produces a Bundle holding 0, matching the
			// default in fromBundle.
			__result.putInt("clickedItem", 0);
		}
		return __result;
	}
	
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		
		DuaOpenedFragmentArgs that = (DuaOpenedFragmentArgs) object;
		// Key presence is checked before the values. getClickedItem unboxes the stored Integer, so
		// it throws if the key was never set.
		if (arguments.containsKey("clickedItem") != that.arguments.containsKey("clickedItem")) {
			return false;
		}
		if (getClickedItem() != that.getClickedItem()) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int result = 1;
		// For example, clickedItem 5 gives 31 * 1 + 5 = 36.
		result = 31 * result + (getClickedItem());
		return result;
	}
	
	@Override
	public String toString() {
		return "DuaOpenedFragmentArgs{" +
				"clickedItem=" + getClickedItem() +
				"}";
	}
	
	public static class Builder {
		private final HashMap arguments = new HashMap();
		
		public Builder(DuaOpenedFragmentArgs original) {
			this.arguments.putAll(original.arguments);
		}
		
		/**
		 * Call setClickedItem before build. Otherwise the built args hold no key, and
		 * getClickedItem unboxes null and throws.
		 */
		public Builder() {
		}
		
		@SuppressWarnings("unchecked")
		public DuaOpenedFragmentArgs build() {
			DuaOpenedFragmentArgs result = new DuaOpenedFragmentArgs(arguments);
			return result;
		}
		
		@NonNull
		@SuppressWarnings("unchecked")
		public Builder setClickedItem(int clickedItem) {
			this.arguments.put("clickedItem", clickedItem);
			return this;
		}
		
		@SuppressWarnings("unchecked")
		public int getClickedItem() {
			return (int) arguments.get("clickedItem");
		}
	}
}
