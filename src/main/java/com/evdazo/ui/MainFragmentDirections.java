/*
 * Wraps six navigation action ids, one per static factory, into argument-free NavDirections
 * objects that a NavController can navigate with. The class holds no state.
 */
package com.evdazo.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evdazo.R;

public class MainFragmentDirections {
  /**
   * The private constructor prevents instances, so callers use only the static factories.
   */
  private MainFragmentDirections() {
  }

  /**
   * Each factory builds a fresh object holding just the action id and an empty argument bundle.
   */
  public static NavDirections actionNavPrayerTimesToNavDuas() {
    return new ActionOnlyNavDirections(R.id.action_nav_prayer_times_to_nav_duas);
  }

  public static NavDirections actionNavPrayerTimesToNavKibla() {
    return new ActionOnlyNavDirections(R.id.action_nav_prayer_times_to_nav_kibla);
  }

  public static NavDirections actionNavPrayerTimesToNavQuran() {
    return new ActionOnlyNavDirections(R.id.action_nav_prayer_times_to_nav_quran);
  }

  public static NavDirections actionNavPrayerTimesToNavDays() {
    return new ActionOnlyNavDirections(R.id.action_nav_prayer_times_to_nav_days);
  }

  public static NavDirections actionNavPrayerTimesToNavTesbih() {
    return new ActionOnlyNavDirections(R.id.action_nav_prayer_times_to_nav_tesbih);
  }

  public static NavDirections actionNavPrayerTimesToNavSettings() {
    return new ActionOnlyNavDirections(R.id.action_nav_prayer_times_to_nav_settings);
  }
}
