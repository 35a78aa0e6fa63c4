/*
 * Switches between two record fragments kept in one container by hiding one and showing the other
 * instead of replacing them. Both are added once, tagged "receive" and "sponsor", with the
 * received list visible. After a recreation they are found again by tag, so the restored fragments
 * are reused rather than added twice. The two title buttons only start other screens, and the
 * sponsored list reloads when a new intent arrives with "refresh".
 */
package com.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.enterprise.app.R;
import com.enterprise.fragmet.ReceiveFragment;
import com.enterprise.fragmet.SponsorFragment;

/**
 * Interview records: the interviews the user sees (ReceiveFragment) and those the user started
 * (SponsorFragment), each with its live and imported tabs. The title bar starts a co-interview with
 * a candidate of the talent pool (TalentActivity in pick mode) or with an outside candidate
 * (OImportActivity). Brought back with "refresh" after a co-interview, it reloads the user's own
 * interviews.
 */
public class InterviewLiveActivity extends BaseActivity implements View.OnClickListener {

	private TextView receiveTxt, sponsorTxt;
	private ReceiveFragment receiveFragment;
	private SponsorFragment sponsorFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interview_live);
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.talentBtn).setOnClickListener(this);
		findViewById(R.id.importBtn).setOnClickListener(this);
		receiveTxt = (TextView) findViewById(R.id.receiveTxt);
		sponsorTxt = (TextView) findViewById(R.id.sponsorTxt);
		receiveTxt.setOnClickListener(this);
		sponsorTxt.setOnClickListener(this);
		if (savedInstanceState != null) {
			receiveFragment = (ReceiveFragment) getSupportFragmentManager().findFragmentByTag("receive");
			sponsorFragment = (SponsorFragment) getSupportFragmentManager().findFragmentByTag("sponsor");
		}
		// If either tag is missing, both fragments are made anew, so the pair stays consistent.
		if (receiveFragment == null || sponsorFragment == null) {
			receiveFragment = new ReceiveFragment();
			sponsorFragment = new SponsorFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content, receiveFragment, "receive")
					.add(R.id.content, sponsorFragment, "sponsor").hide(sponsorFragment).commit();
		}
		// Marks the received tab, which is the one shown when the fragments are first added.
		receiveTxt.setTextColor(getResources().getColor(R.color.blue_bg));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("refresh", false)) {
			// Only the sponsored list reloads; the received list keeps what it shows.
			sponsorFragment.refresh();
		}
	}

	/** Shows one of the two record lists and marks its tab. */
	private void showTab(Fragment show, Fragment hide, TextView on, TextView off) {
		// Show and hide run in one transaction, so the two lists never appear at once.
		getSupportFragmentManager().beginTransaction().show(show).hide(hide).commit();
		on.setTextColor(getResources().getColor(R.color.blue_bg));
		off.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.receiveTxt:
			showTab(receiveFragment, sponsorFragment, receiveTxt, sponsorTxt);
			break;
		case R.id.sponsorTxt:
			showTab(sponsorFragment, receiveFragment, sponsorTxt, receiveTxt);
			break;
		case R.id.talentBtn:
			startActivity(new Intent(this, TalentActivity.class).putExtra("check", true));
			break;
		case R.id.importBtn:
			startActivity(new Intent(this, OImportActivity.class));
			break;
		}
	}
}
