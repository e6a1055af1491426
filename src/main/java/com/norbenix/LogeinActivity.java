/*
 * Gates entry to Key2Activity behind one app password kept in the "ass" preferences file.
 * initializeLogic reads a marker from the "mima" file, the same file AdcActivity uses, to choose
 * between setup and login controls, then loads the stored password. A matching login vibrates and,
 * 500 ms later on the UI thread, opens Key2Activity and finishes. A reset takes three clicks:
 * button3 reveals the old-password field, button4 checks it, and button5 saves the new one.
 */
package com.norbenix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LogeinActivity extends Activity {
	
	/**
	 * In-memory copy that login and reset compare against; loaded at the end of initializeLogic
	 * and replaced on every save.
	 */
	private String password = "";
	private String markerKey = "";
	private String passwordKey = "";
	private Vibrator vibrator;
	
	private Timer _timer = new Timer();
	private Intent intent = new Intent();
	
	private LinearLayout linear1;
	private EditText edittext1;
	private Button button1;
	private EditText edittext2;
	private Button button2;
	private LinearLayout linear3;
	private EditText edittext3;
	private Button button5;
	private Button button4;
	private Button button3;
	
	private TimerTask loginTask;
	private SharedPreferences mima;
	private SharedPreferences passwordStore;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.logein);
		initialize();
		initializeLogic();
	}
	
	private void initialize() {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		button1 = (Button) findViewById(R.id.button1);
		edittext2 = (EditText) findViewById(R.id.edittext2);
		button2 = (Button) findViewById(R.id.button2);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		edittext3 = (EditText) findViewById(R.id.edittext3);
		button5 = (Button) findViewById(R.id.button5);
		button4 = (Button) findViewById(R.id.button4);
		button3 = (Button) findViewById(R.id.button3);
		mima = getSharedPreferences("mima", Activity.MODE_PRIVATE);
		passwordStore = getSharedPreferences("ass", Activity.MODE_PRIVATE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// Exact string equality, so case and spacing must match.
					if (edittext1.getText().toString().equals(password)) {
						showMessage("密码正确");
						vibrator.vibrate(30);
						// The task runs on the Timer's thread, so starting the activity and
						// finishing are posted to the UI thread.
						loginTask = new TimerTask() {
							@Override
							public void run() {
								runOnUiThread(new Runnable() {
										@Override
										public void run() {
											intent.setAction(Intent.ACTION_VIEW);
											intent.setClass(getApplicationContext(), Key2Activity.class);
											startActivity(intent);
											finish();
										}
									});
							}
						};
						_timer.schedule(loginTask, 500);
					}
					else {
						showMessage("密码错误");
					}
				}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// Updates the in-memory copy with the stored one so a login right after setup
					// works, then swaps the setup controls for the login controls.
					password = edittext2.getText().toString();
					passwordStore.edit().putString(passwordKey, edittext2.getText().toString()).commit();
					// the button text serves as a marker that a password has been set
					mima.edit().putString(markerKey, button2.getText().toString()).commit();
					button2.setVisibility(View.GONE);
					edittext2.setVisibility(View.GONE);
					button1.setVisibility(View.VISIBLE);
					edittext1.setVisibility(View.VISIBLE);
				}
		});
		
		button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					edittext3.setVisibility(View.VISIBLE);
					button3.setVisibility(View.GONE);
					button4.setVisibility(View.VISIBLE);
					showMessage("重置密码，请先输入旧密码");
				}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// Only a matching old password reveals button5; on a mismatch the field keeps
					// its text for another try.
					if (edittext3.getText().toString().equals(password)) {
						edittext3.setText("");
						button4.setVisibility(View.GONE);
						button5.setVisibility(View.VISIBLE);
						showMessage("请输入你要设置的新密码");
					}
					else {
						showMessage("密码错误");
					}
				}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// Saves the new password and rewrites the marker exactly as setup does.
					password = edittext3.getText().toString();
					passwordStore.edit().putString(passwordKey, edittext3.getText().toString()).commit();
					mima.edit().putString(markerKey, button2.getText().toString()).commit();
					button5.setVisibility(View.GONE);
					edittext3.setVisibility(View.GONE);
					showMessage("新密码已设置完成");
				}
		});
	}
	
	private void initializeLogic() {
		// password still holds its initial value here, because the stored password is read only at
		// the end of this method. A differing marker means a password was set, so setup hides;
		// otherwise login hides and setup is requested.
		if (!password.equals(mima.getString(markerKey, ""))) {
			button2.setVisibility(View.GONE);
			edittext2.setVisibility(View.GONE);
		}
		else {
			edittext1.setVisibility(View.GONE);
			button1.setVisibility(View.GONE);
			button2.setVisibility(View.VISIBLE);
			edittext2.setVisibility(View.VISIBLE);
			showMessage("您还未设置密码，请先设置");
		}
		edittext3.setVisibility(View.GONE);
		button4.setVisibility(View.GONE);
		button5.setVisibility(View.GONE);
		password = passwordStore.getString(passwordKey, "");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a pending login task from starting Key2Activity after this activity is
		// gone.
		_timer.cancel();
	}
	
	private void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Same inclusive range as AdcActivity's version, but using java.util.Random.
	 */
	private int getRandom(int _minValue, int _maxValue){
		Random random = new Random();
		return random.nextInt(_maxValue - _minValue + 1) + _minValue;
	}
	
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions() ;
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	
}
