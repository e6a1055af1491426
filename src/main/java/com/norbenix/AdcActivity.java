/*
 * Shows and edits one account-and-password entry, chosen by the launching Intent's "title" extra.
 * That extra becomes the window title and the key for the account in the "zhanghao" preferences
 * file and for the password in the "mima" file. onCreate binds views and listeners in initialize,
 * then initializeLogic reads the extra and sets the starting view state. A checkbox swaps between
 * two password fields, and each save button writes whichever field is visible.
 */
package com.norbenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class AdcActivity extends Activity {
	
	/**
	 * Kept as a field because the dialog's copy button reads it after _generatePassword has
	 * already returned.
	 */
	private double randomPassword = 0;
	private double b = 0;
	private String title = "";
	private double kongz = 0;
	/**
	 * Entry key into zhanghaozhanghao; mimam is set from the same extra, so both preferences files
	 * use one key per entry.
	 */
	private String zhanghaoz = "";
	private String mimam = "";
	
	private LinearLayout linear3;
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout linear7;
	private TextView textview1;
	private LinearLayout linear8;
	private LinearLayout linear4;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private TextView name;
	private TextView name1;
	private TextView password;
	private TextView password1;
	private EditText zhanghao;
	private EditText edittext1;
	private EditText mima;
	private CheckBox checkbox1;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button3;
	
	/**
	 * Preferences file of account names keyed by entry; mimamima holds the passwords under the
	 * same keys.
	 */
	private SharedPreferences zhanghaozhanghao;
	private SharedPreferences mimamima;
	/**
	 * Both builders are reconfigured before every show, so each show replaces the title, message
	 * and buttons of the previous one.
	 */
	private AlertDialog.Builder tixing;
	private AlertDialog.Builder deleteDialog;
	
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.adc);
		initialize();
		initializeLogic();
	}
	
	private void initialize() {
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		name = (TextView) findViewById(R.id.name);
		name1 = (TextView) findViewById(R.id.name1);
		password = (TextView) findViewById(R.id.password);
		password1 = (TextView) findViewById(R.id.password1);
		zhanghao = (EditText) findViewById(R.id.zhanghao);
		edittext1 = (EditText) findViewById(R.id.edittext1);
		mima = (EditText) findViewById(R.id.mima);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		button3 = (Button) findViewById(R.id.button3);
		zhanghaozhanghao = getSharedPreferences("zhanghao", Activity.MODE_PRIVATE);
		mimamima = getSharedPreferences("mima", Activity.MODE_PRIVATE);
		tixing = new AlertDialog.Builder(this);
		deleteDialog = new AlertDialog.Builder(this);
		
		button3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					_generatePassword();
				}
		});
		
		button4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					deleteDialog.setTitle("确认删除全部信息么？");
					deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dParamDialogInterface, int dParamInt) {
							// Removes only this screen's entry from both files, then clears the
							// two labels; commit writes synchronously before the labels change.
							zhanghaozhanghao.edit().remove(zhanghaoz).commit();
							mimamima.edit().remove(mimam).commit();
							name1.setText("");
							password1.setText("");
						}
					});
					deleteDialog.setNegativeButton("算了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dParamDialogInterface, int dParamInt) {
							
						}
					});
					deleteDialog.create().show();
				}
		});
		
		name.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// Copies the stored account for this key, not the text in the input field; an
					// absent entry copies an empty string.
					showMessage("账号已复制到粘贴板");
					((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", zhanghaozhanghao.getString(zhanghaoz,"")));
				}
		});
		
		password.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// The saved password is copied from storage, since password1 only ever shows a
					// confirmation text, never the password.
					showMessage("密码已复制到粘贴板");
					((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", mimamima.getString(mimam,"")));
				}
		});
		
		checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton _param1, boolean _param2) {
					// kongz tracks which password field is shown: 0 = masked, 1 = plain
					if (kongz < 1) {
						// Switching to the plain field carries the masked field's text over.
						// button6 (saves edittext1) replaces button5 (saves mima), so a save
						// always reads the field the user sees.
						edittext1.setVisibility(View.VISIBLE);
						edittext1.setText(mima.getText().toString());
						mima.setVisibility(View.GONE);
						button6.setVisibility(View.VISIBLE);
						button5.setVisibility(View.GONE);
						kongz++;
					}
					else {
						// Copying back into mima before showing it keeps any edits made while
						// unmasked.
						edittext1.setVisibility(View.GONE);
						mima.setText(edittext1.getText().toString());
						mima.setVisibility(View.VISIBLE);
						button5.setVisibility(View.VISIBLE);
						button6.setVisibility(View.GONE);
						kongz--;
					}
				}
		});
		
		button5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					// Account and password go under the same entry key; afterwards the inputs are
					// emptied and password1 shows a confirmation instead of the password.
					zhanghaozhanghao.edit().putString(zhanghaoz, zhanghao.getText().toString()).commit();
					name1.setText(zhanghao.getText().toString());
					zhanghao.setText("");
					mimamima.edit().putString(mimam, mima.getText().toString()).commit();
					password1.setText("密码已保存");
					mima.setText("");
				}
		});
		
		button6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _v) {
					zhanghaozhanghao.edit().putString(zhanghaoz, zhanghao.getText().toString()).commit();
					name1.setText(zhanghao.getText().toString());
					zhanghao.setText("");
					// Same as button5 but reads edittext1, the visible field while kongz is 1.
					mimamima.edit().putString(mimam, edittext1.getText().toString()).commit();
					password1.setText("密码已保存");
					edittext1.setText("");
				}
		});
	}
	
	private void initializeLogic() {
		// name1 shows the saved account, while password1 starts empty so the stored password is
		// not displayed.
		zhanghaoz = getIntent().getStringExtra("title");
		mimam = getIntent().getStringExtra("title");
		name1.setText(zhanghaozhanghao.getString(zhanghaoz, ""));
		password1.setText("");
		button3.setBackgroundColor(Color.WHITE);
		button4.setBackgroundColor(Color.WHITE);
		zhanghao.setBackgroundColor(Color.WHITE);
		mima.setBackgroundColor(Color.WHITE);
		title = getIntent().getStringExtra("title");
		setTitle(title);
		// Starts in masked mode to match kongz of 0: the plain field and its save button are
		// hidden.
		edittext1.setVisibility(View.GONE);
		edittext1.setBackgroundColor(Color.WHITE);
		button6.setVisibility(View.GONE);
	}

private void _generatePassword_loop () {
	
	

	_generatePassword();
}
	
	
	private void _generatePassword () {
		
		 // Multiplies a value in 1000–9999 by one in 10000–99999, giving 10,000,000 to
		 // 999,890,001; e.g. 1234 × 56789 = 70,077,626. The int product fits, since 9999 × 99999
		 // is below Integer.MAX_VALUE.
		 randomPassword = getRandom(1000, 9999)*getRandom(10000, 99999);
		
		tixing.setTitle("随机密码已生成，要复制到粘贴板么？");
		
		// The cast to long shows 70077626 rather than the double form 7.0077626E7.
		tixing.setMessage(String.valueOf((long) randomPassword));
		
		tixing.setPositiveButton("好吧", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dParamDialogInterface, int dParamInt) {
				
				((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("clipboard", String.valueOf((long) randomPassword)));
				
				showMessage("随机密码已复制");
				// Fills both password fields so the number is present whichever one is visible.
				mima.setText(String.valueOf((long) randomPassword));
				edittext1.setText(String.valueOf((long) randomPassword));
			}
		});
		
		tixing.setNegativeButton("重新生成", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dParamDialogInterface, int dParamInt) {
				// Opens a fresh dialog with a new number in place of the one just dismissed.
				_generatePassword_loop();
				}
		});
		
		
		tixing.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dParamDialogInterface, int dParamInt) {	}
		});
		tixing.create().show();
		
		
		
	}
	
	
	private void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns a value in the inclusive range: for 1000 and 9999, nextInt(9000) yields 0–8999, and
	 * adding 1000 gives 1000–9999. A new SecureRandom is made on each call.
	 */
	private int getRandom(int _minValue, int _maxValue){
		Random random = new SecureRandom();
		return random.nextInt(_maxValue - _minValue + 1) + _minValue;
	}
	
	/**
	 * Collects positions whose checked flag is true, as Doubles; entries stored as false are
	 * skipped.
	 */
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
