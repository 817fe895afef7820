/*
 * Runs a tap counter on a progress bar in two modes: a limited mode that counts 1 to 99 and then
 * wraps, and a limitless mode that counts on without end. Both counts and the bar position are
 * kept in fields. They are loaded from SHARED_PREF and saved back after every tap or reset, so
 * they survive restarts. The options menu switches mode by replacing the bar's click listener, and
 * can reset both counts after a yes or no dialog.
 */
package com.evdazo.ui;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evdazo.R;

public class TesbihFragment extends Fragment {


    private boolean inLimit;
    private boolean controlWithButton;
    private ProgressBar tesbih;
    private TextView tesbihNumber;
    /**
     * Next number to show in limited mode, from 1 to 99, so the number on screen is one less; the
     * initial 2 is replaced by loadTesbihCount before use.
     */
    private int nineCount = 2;
    /**
     * Next number to show in limitless mode; the number on screen is one less.
     */
    private int noLimitCount;
    /**
     * Bar position in limited mode. The tap and reset code keep it equal to nineCount minus one,
     * which is why it can also serve as the displayed count.
     */
    private int progressOne;
    private int progressTwo;
    private Vibrator vibe;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tesbih, container, false);

        // Loaded before the views are set up so the bar and number start from the saved counts.
        loadTesbihCount();
        // Without this, the fragment's menu callbacks below would not be called.
        setHasOptionsMenu(true);

        inLimit = true;
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        tesbih = view.findViewById(R.id.progressBar);
        tesbihNumber = view.findViewById(R.id.numbers);

        tesbih.setProgress(progressOne);
        tesbihNumber.setText(String.valueOf(progressOne));
        // Guards against showing -1 if a stored count gives one.
        if (tesbihNumber.getText().equals("-1")){
            tesbihNumber.setText("0");
        }

        tesbih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tesbihPressedLimit();
            }
        });

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.option_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()){
            // Back to limited mode: reloads the saved counts, shows the last number reached and
            // points taps at tesbihPressedLimit.
            case R.id.tesbih:
                loadTesbihCount();
                inLimit = true;
                controlWithButton = false;
                tesbih.setProgress(progressOne);
                tesbihNumber.setText(String.valueOf(nineCount-1));
                if (tesbihNumber.getText().equals("-1")){
                    tesbihNumber.setText("0");
                }

                tesbih.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tesbihPressedLimit();
                    }
                });

                return true;

            case R.id.reset:

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Both counts go back to 1, so the next tap in either mode shows 1, and
                        // the bar is emptied before saving.
                        nineCount = 1;
                        noLimitCount = 1;
                        tesbihNumber.setText("0");
                        progressOne = 0;
                        tesbih.setProgress(progressOne);
                        saveTesbihCount();

                    }
            });

            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            builder.setMessage(R.string.restData);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            return true;
            case R.id.infinite:
                // Limitless mode keeps the bar fixed at 99 and shows the last limitless number
                // reached.
                inLimit = false;
                controlWithButton = false;
                loadTesbihCount();
                tesbih.setProgress(99);
                tesbihNumber.setText(String.valueOf(noLimitCount-1));
                if (tesbihNumber.getText().equals("-1")){
                    tesbihNumber.setText("0");
                }

                tesbih.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tesbihPressedLimitless();
                    }
                });

                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes all four counters in one apply, so a tap and its save land together.
     */
    public void saveTesbihCount(){
        SharedPreferences preferences = getActivity().getSharedPreferences("SHARED_PREF",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("NINE",nineCount);
        editor.putInt("NOLIMIT",noLimitCount);
        editor.putInt("PROGRESSONE", progressOne);
        editor.putInt("PROGRESSTWO", progressTwo);

        editor.apply();
    }
    public void loadTesbihCount(){
        SharedPreferences preferences = getActivity().getSharedPreferences("SHARED_PREF",MODE_PRIVATE);
        nineCount = preferences.getInt("NINE", 1);
        noLimitCount = preferences.getInt("NOLIMIT", 1);
        progressOne = preferences.getInt("PROGRESSONE", 0);
        progressTwo = preferences.getInt("PROGRESSTWO", 0);
    }

    /**
     * With nineCount at 33, a tap shows 33, moves to 34 and adds the 300 ms vibration. With
     * nineCount at 99, a tap shows 99 and reaches 100, so the bar is filled to 100 and both values
     * wrap to 1 and 0, making the next tap show 1.
     */
    public void tesbihPressedLimit(){

        tesbihNumber.setText(String.valueOf(nineCount));
        nineCount++;
        vibe.vibrate(40);

        // longer vibration at 33, 66 and 99
        if(nineCount == 34 || nineCount == 67 || nineCount == 100){
            vibe.vibrate(300);
        }

        tesbih.setProgress(progressOne+1);
        progressOne++;

        if(nineCount == 100){
            nineCount = 1;
            tesbih.setProgress(100);
            progressOne = 0;
        }

        saveTesbihCount();
    }

    /**
     * Keeps the bar pinned at 99, shows the count, advances it and saves; there is no upper limit
     * apart from int overflow.
     */
    public void tesbihPressedLimitless(){
        tesbih.setProgress(99);
        tesbihNumber.setText(String.valueOf(noLimitCount));
        noLimitCount++;

        vibe.vibrate(40);

        saveTesbihCount();
    }
}
