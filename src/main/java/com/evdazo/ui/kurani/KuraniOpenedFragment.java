package com.evdazo.ui.kurani;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdazo.R;

import java.io.IOException;
import java.io.InputStream;

public class KuraniOpenedFragment extends Fragment {
	
	private TextView textView;
	private TextView title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View root = inflater.inflate(R.layout.fragment_kurani_opened, container, false);
		
		textView = root.findViewById(R.id.text);
		title = root.findViewById(R.id.title);
		
		KuraniOpenedFragmentArgs args = KuraniOpenedFragmentArgs.fromBundle(getArguments());
		String id = args.getId();
		
		this.getSure(id + ".txt");  //Retrieving from the argument passed from Quran fragment the ID (correspond the name of the text file) to then based on that retrieve the content of that specific text file on assets
		
		return root;
	}
	
	public void getSure(String file) {
		
		String text = "";
		
		try {
			InputStream is = getActivity().getAssets().open(file); //Opens the file and reads its whole content into the text.
			int size = is.available();
			
			byte[] buffer = new byte[size];
			
			is.read(buffer);
			is.close();
			
			text = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		text = text.replace('\uFFFD', '"');

		SharedPreferences prefs = getActivity().getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);
		String language = prefs.getString("LANGUAGE_CODE", "en");
		
		if (language.equals("sq"))
			text = text.replace('w', 'ë').replace('#', 'ç').replace('@', 'é').replace('}', '"').replace('>', 'é').replace('|', '"').replace('\uFFFD', '"');
		
		textView.setText(text);
		
		title.setText(file.replace(".txt", ""));
	}
}
