/*
 * Second certification step: the user enters an epay account, has the server check it, and then
 * moves on. The verified flag drives a two-stage next button. While the flag is true, next sends
 * the account to the server through AccountVerifyCallback. On a status-1 reply with an account
 * name, that callback fills in the name, swaps the pending layout for the verified one and clears
 * the flag. The next press then saves the account and dispatches event 3 to the host. The verify
 * link returns to the entry layout and sets the flag again.
 */
package com.netease.live.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.live.android.R;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.entity.CertificationInfo;
import com.netease.live.android.helper.FragmentHost;
import com.netease.live.android.helper.ServerApi;
import com.netease.live.android.provider.HelperProvider;
import com.netease.live.android.utils.TrackerEvents;

public class EpayAccountFragment extends BackHandledFragment implements
		View.OnClickListener {

	
	private TextView registerLink;
	private TextView verifyLink;
	private CheckBox agreementCheck;
	private TextView agreementLink;
	private EditText accountEdit;
	/**
	 * These views, the two layouts, activity and verified are package-private so
	 * AccountVerifyCallback can update them.
	 */
	TextView accountText;
	TextView accountNameText;
	
	/**账号认证中显示的布局*/
	View pendingLayout;
	/**账号认证后显示的布局*/
	View verifiedLayout;
	
	private Button submitButton;
	private Button backButton;
	
	Activity activity;
	private FragmentManager fragmentManager;
	private FragmentHost dataHelper;

	/**为 true 时，下一步会先验证输入的账号*/
	boolean verified;
	
	/**
	 * Returns false, so the press is not reported as consumed here.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		return false;
	}

	/**
	 * Read from the arguments in onCreate; saveAccount writes the account and name into it.
	 */
	private CertificationInfo certificationInfo;

	public static final EpayAccountFragment newInstance(
			CertificationInfo certificationInfo) {
		EpayAccountFragment f = new EpayAccountFragment();
		Bundle bundle = new Bundle(1);
		bundle.putSerializable(CertificationInfo.KEY, certificationInfo);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		fragmentManager = getFragmentManager();
	}

	/**
	 * 为 true 时显示账号输入布局，否则向服务器验证输入的账号
	 * @param verify 
	 */
	private void verifyAccount(boolean verify) {
		
		// For example, after a successful check, tapping the verify link hides the verified
		// layout, and the next press checks the account again.
		if(verify) {
			pendingLayout.setVisibility(View.VISIBLE);
			verifiedLayout.setVisibility(View.INVISIBLE);
			verified = verify;
		} else {
			
			String accountNumber = accountEdit.getText().toString();
			// An empty field sends no request and gives no feedback.
			if(accountNumber!= null && !accountNumber.equals("")) {
				
				// verify is false in this branch, so a successful reply clears verified.
				ServerApi.bindEpayAccount(accountNumber, new AccountVerifyCallback(this, accountNumber, verify));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certification_protocol:
			Intent agreementIntent = new Intent(activity, SpecialActivity.class);
			agreementIntent.putExtra("url",
					"http://www.live-site.example/special/agreement_pay/");
			agreementIntent.putExtra("title", getResources()
					.getString(R.string.cert_agreement_title));
			activity.startActivity(agreementIntent);
			break;
		case R.id.epay_coming_soon:
			Intent registerIntent = new Intent(activity,
					SpecialActivity.class);
			registerIntent.putExtra("url",
					"http://wallet.pay.example/account/registStep1.htm");
			registerIntent.putExtra("title",
					getResources().getString(R.string.epay_register_title));
			activity.startActivity(registerIntent);
			break;
		case R.id.next:
			try {
				final InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			} catch (Throwable t) {
				// Hiding the keyboard is optional.
			}
			// The first press with verified true only starts the server check. The step advances
			// only after the callback has cleared the flag and next is pressed again.
			if(verified) {
				verifyAccount(false);
			} else {
				// Saving before dispatch puts the account and name into certificationInfo before
				// the host changes step.
				TrackerEvents.trackNextStep();
				saveAccount();
				dataHelper.dispatchEvent(3);
			}
			break;
		case R.id.epay_checkout:
			verifyAccount(true);
			break;
		case R.id.previous_button:
			// Pops the fragment back stack to return to the previous step.
			fragmentManager.popBackStack();
			break;
		}
	}

	/**
	 * 保存用户输入的账号和账户名等信息
	 */
	final void saveAccount() {
		certificationInfo.setEpayAccount(accountEdit.getText().toString());
		certificationInfo.setAccountName(accountNameText.getText().toString());

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		certificationInfo = (CertificationInfo) getArguments().getSerializable(
				CertificationInfo.KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View epay = inflater.inflate(R.layout.fragment_certification_second, null);
		
		submitButton = (Button) epay.findViewById(R.id.next);
		backButton = (Button) epay.findViewById(R.id.previous_button);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		registerLink = (TextView) epay.findViewById(R.id.epay_coming_soon);
		registerLink.setOnClickListener(this);
		// setFlags replaces all paint flags with underline alone, so anti-aliasing has to be
		// turned on again afterwards.
		registerLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 设置抗锯齿
		registerLink.getPaint().setAntiAlias(true);
		
		accountEdit = (EditText) epay.findViewById(R.id.epay_accoun);
		agreementCheck = (CheckBox) epay.findViewById(R.id.live_agreement_cancel);
		accountText = (TextView) epay.findViewById(R.id.epay_accoun_text);
		accountNameText = (TextView) epay.findViewById(R.id.epay_accoun_name_input);
		accountEdit.requestFocus();
		// Cleared on each view creation; onResume restores a saved account afterwards.
		accountEdit.setText("");
		
		agreementCheck.setChecked(true);
		agreementLink = (TextView) epay.findViewById(R.id.certification_protocol);
		agreementLink.setOnClickListener(this);
		
		pendingLayout = epay.findViewById(R.id.bind_account_pending);
		verifiedLayout = epay.findViewById(R.id.bind_account_completed);
		verifyLink = (TextView)epay. findViewById(R.id.epay_checkout);
		verifyLink.setOnClickListener(this);
		// Starts in entry mode with verified true, so the first next press checks the account.
		verifyAccount(true);
		
		return epay;
	}

	@Override
	public void onPause() {
		// Keeps the current entry in certificationInfo when leaving, so onResume can restore it.
		saveAccount();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Needs both a saved account and a saved name; it then checks the account with the server
		// again, so each such resume sends a new request.
		if (certificationInfo != null
				&& !TextUtils.isEmpty(certificationInfo.getEpayAccount()) && !TextUtils.isEmpty(certificationInfo.getAccountName())) {
			accountEdit.setText(certificationInfo.getEpayAccount());
			accountNameText.setText(certificationInfo.getAccountName());	
			verifyAccount(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Fetched on each start; the activity must implement HelperProvider or the cast fails.
		dataHelper = ((HelperProvider) activity).getHelper();
	}

}
