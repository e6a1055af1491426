/*
 * Lists the keys of the "zhanghao" preferences file as entry titles and opens AdcActivity for a
 * title picked from the list or typed into the text field. The list field is the same object the
 * ArrayAdapter holds, so onResume refills it in place, sorts it and notifies the adapter. Because
 * of this, the screen always matches the stored keys when the user comes back from an entry.
 * initialize must run before initializeLogic, because it looks up listview1 and the adapter is set
 * on it.
 */
package com.norbenix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class Key2Activity extends Activity {
	
	/**
	 * Backing store for the adapter; it is only cleared and refilled, never replaced, so the
	 * adapter keeps showing this same list.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	
	private EditText edittext1;
	private Button button1;
	private ListView listview1;
	
	private Intent adc = new Intent();
	/**
	 * Only the key set of this file is read here, and each key is shown as one entry title.
	 */
	private SharedPreferences zhanghao;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.key2);
		initialize();
		initializeLogic();
	}
	
	private void initialize() {
		edittext1 = (EditText) findViewById(R.id.edittext1);
		button1 = (Button) findViewById(R.id.button1);
		listview1 = (ListView) findViewById(R.id.listview1);
		zhanghao = getSharedPreferences("zhanghao", Activity.MODE_PRIVATE);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
					// The click position indexes list directly, because the adapter shows list in
					// the same order.
					_open(list.get(_param3));
				}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					_open(edittext1.getText().toString());
				}
		});
	}
	
	private void initializeLogic() {
		listview1.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refilled on every resume, so titles saved or deleted in the opened entry show up on
		// return.
		list.clear();
		list.addAll(zhanghao.getAll().keySet());
		// Sorting puts keys "mail" and "bank" in the order "bank", "mail".
		Collections.sort(list);
		((BaseAdapter) listview1.getAdapter()).notifyDataSetChanged();
	}
	
	private void _open (final String _title) {
		// Empty input only shows a toast and starts nothing; a title made only of spaces is not
		// empty and still opens.
		if (_title.equals("")) {
			showMessage("请先输入名称");
		}
		else {
			// The same Intent is reused for each open, and putExtra overwrites the previous
			// "title" value.
			adc.setClass(getApplicationContext(), AdcActivity.class);
			adc.putExtra("title", _title);
			startActivity(adc);
		}
	}
	
	
	private void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	
}
