/*
 * Carries the required String navigation argument "id", which KuraniOpenedFragment uses to pick
 * the asset file id + ".txt". Unlike DuaOpenedFragmentArgs, fromBundle gives no default and
 * rejects a Bundle without the key. toBundle writes the value back under the same key. Builder
 * either copies an existing instance or must be given an id in its constructor, so instances it
 * builds always hold the key.
 */
package com.evdazo.ui.kurani;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unchecked")
public class KuraniOpenedFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();
	
	private KuraniOpenedFragmentArgs() {
	}
	
	@SuppressWarnings("unchecked")
	private KuraniOpenedFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}
	
	@SuppressWarnings("unchecked")
	public static KuraniOpenedFragmentArgs fromBundle(Bundle bundle) {
		KuraniOpenedFragmentArgs __result = new KuraniOpenedFragmentArgs();
		bundle.setClassLoader(KuraniOpenedFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("id")) {
			String id;
			id = bundle.getString("id");
			__result.arguments.put("id", id);
		}
		else {
			// There is no default, so a navigation that omits "id" fails here, before the fragment
			// builds its view.
			throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}
	
	@SuppressWarnings("unchecked")
	@NonNull
	public String getId() {
		return (String) arguments.get("id");
	}
	
	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		// The key is always present after fromBundle or either Builder constructor, so the id is
		// always written.
		if (arguments.containsKey("id")) {
			String id = (String) arguments.get("id");
			__result.putString("id", id);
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
		
		KuraniOpenedFragmentArgs that = (KuraniOpenedFragmentArgs) object;
		if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
			return false;
		}
		// A null-safe comparison, run only after both instances have been found to hold, or both
		// lack, the key.
		if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int result = 1;
		// For example, an id with hashCode h gives 31 * 1 + h. A null id contributes 0.
		result = 31 * result + (getId() != null ? getId().hashCode() : 0);
		return result;
	}
	
	@Override
	public String toString() {
		return "KuraniOpenedFragmentArgs{" +
				"id=" + getId() +
				"}";
	}
	
	public static class Builder {
		private final HashMap arguments = new HashMap();
		
		public Builder(KuraniOpenedFragmentArgs original) {
			// Copies the original's entries, so changing this Builder leaves the original
			// unchanged.
			this.arguments.putAll(original.arguments);
		}
		
		public Builder(@NonNull String id) {
			this.arguments.put("id", id);
		}
		
		@SuppressWarnings("unchecked")
		public KuraniOpenedFragmentArgs build() {
			KuraniOpenedFragmentArgs result = new KuraniOpenedFragmentArgs(arguments);
			return result;
		}
		
		@NonNull
		@SuppressWarnings("unchecked")
		public Builder setId(@NonNull String id) {
			this.arguments.put("id", id);
			return this;
		}
		
		@SuppressWarnings("unchecked")
		@NonNull
		public String getId() {
			return (String) arguments.get("id");
		}
	}
}
