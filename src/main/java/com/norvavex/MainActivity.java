/*
 * Loads the main layout and wires the four tab views to one click handler. The handler swaps a new
 * instance of the matching fragment into frame_container. The first creation shows home; after a
 * recreation the fragment manager restores whatever screen was shown before.
 */
package com.norvavex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import fragment.events;
import fragment.home;
import fragment.members;
import fragment.team_members;

/**
 * MainActivity INFO : the start; one row of tabs opens the top-level screens into
 * frame_container, and home shows first
 */
public class MainActivity extends top_bar implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.tv_tab_home).setOnClickListener(this);
		findViewById(R.id.tv_tab_events).setOnClickListener(this);
		findViewById(R.id.tv_tab_members).setOnClickListener(this);
		findViewById(R.id.tv_tab_committee).setOnClickListener(this);
		// Skipped on a restore because the fragment manager brings back the earlier fragment
		// itself, and a new home would replace it.
		if (savedInstanceState == null)
			show(new home());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tab_events:
			show(new events());
			break;
		case R.id.tv_tab_members:
			show(new members());
			break;
		case R.id.tv_tab_committee:
			show(new team_members());
			break;
		// Covers tv_tab_home and any other view that is given this listener.
		default:
			show(new home());
		}
	}

	private void show(Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment is in the container, so only one top-level screen
		// lives there. Nothing goes on the back stack, so back does not return to the previous
		// tab. commit runs later on the main thread, which is why the tests idle or call
		// executePendingTransactions before they look at the screen.
		ft.replace(R.id.frame_container, fragment, "MyFragmentTag");
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
}
