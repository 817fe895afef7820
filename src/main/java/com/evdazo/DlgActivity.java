/*
 * Plays one of two raw sounds while shown and stops it when the close button is tapped or the user
 * touches outside the window.
 */
package com.evdazo;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class DlgActivity extends AppCompatActivity {

	MediaPlayer mp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dlg);

		// The "sabah" extra must be present; the value "aksam" selects the aksam sound, and any
		// other value selects normal.
		if (getIntent().getExtras().getString("sabah").equals("aksam")) {
			mp = MediaPlayer.create(this, R.raw.aksam);
		}else{
			mp = MediaPlayer.create(this, R.raw.normal);
		}
		mp.start();
	}

	public void onMbyllClick(View view) {
		mp.stop();
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
			mp.stop();
			finish();
		}
		// Returning false leaves the event unconsumed.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Releasing the player here frees its resources whichever way the activity closes.
		mp.release();
		super.onDestroy();
	}
}
