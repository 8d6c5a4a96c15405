/*
 * Presents a seven-page help pager with a dot indicator and previous/next arrows. The pager uses
 * the HelpScaler adapter and HelpCallback page listener. updateDots highlights the current page's
 * dot and hides the arrow that would leave the range. Launch extras decide whether back is ignored
 * and whether the dashboard is notified.
 */
package com.welritia.twentyeightcardgameoffline;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.ui.BaseActivity;
import app.ui.HelpBackClickListener;
import app.ui.HelpCallback;
import app.ui.HelpScaler;

import java.util.Objects;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public class Help extends BaseActivity implements View.OnClickListener {
	public ImageView closeButton,previousArrow,nextArrow;
	public FontLoader fontLoader;
	public final GameDialogs displayHelper = GameDialogs.getInstance();
	public SoundManager soundManager;
	public ViewPager pager;
	/**
	 * There is one dot per page, indexes 0 to 6, and updateDots treats index 6 as the last page.
	 */
	public final ImageView[] dotViews = new ImageView[7];
	public static final int DEFAULT_FLAG;
	public boolean fromHelpClick=false;

	static {
		DEFAULT_FLAG = 0;
	}
	
	public void onPreviousArrowFrameClick(View v)
	{
		// Forwards to the arrow so the same handling in onClick runs.
		previousArrow.performClick();
	}
	
	public void onNextArrowFrameClick(View v)
	{
		nextArrow.performClick();
	}
	
	public boolean firstLaunch = false;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		if (getIntent().hasExtra("isfromhelpclick"))
		{
			// The default applies only if the extra exists with a non-boolean value, since
			// hasExtra was checked first.
			fromHelpClick=getIntent().getBooleanExtra("isfromhelpclick", true);
		}

		fontLoader = new FontLoader(this.getAssets());

		closeButton = (ImageView) findViewById(R.id.activity_help_closebtn);
	
		previousArrow= (ImageView) findViewById(R.id.previousarrow);
		nextArrow= (ImageView) findViewById(R.id.nextarrow);
		
		previousArrow.setOnClickListener(this);
		nextArrow.setOnClickListener(this);
	
		pager = (ViewPager) findViewById(R.id.activity_help_pager);
		dotViews[0] = (ImageView) findViewById(R.id.help_dot_1);
		dotViews[1] = (ImageView) findViewById(R.id.help_dot_2);
		dotViews[2] = (ImageView) findViewById(R.id.help_dot_3);
		dotViews[3] = (ImageView) findViewById(R.id.help_dot_4);
		dotViews[4] = (ImageView) findViewById(R.id.help_dot_5);
		dotViews[5] = (ImageView) findViewById(R.id.help_dot_6);
		dotViews[6] = (ImageView) findViewById(R.id.help_dot_7);

		soundManager = SoundManager.getInstance(this
				.getApplicationContext());
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new HelpBackClickListener(this));

		if (this.getIntent().hasExtra("FirstLaunch")) {
			firstLaunch = Objects.requireNonNull(this.getIntent().getExtras()).getBoolean("FirstLaunch");
		}


		// Called before the adapter is set, so page 0 starts with its dot highlighted and the
		// previous arrow hidden.
		updateDots(0);
		pager.setAdapter(new HelpScaler(this));
		pager.setOnPageChangeListener(new HelpCallback(this));
	}

	/**
	 * For position 6, dot 6 turns blue, next is hidden and previous is shown; for 0, previous is
	 * hidden. The close button is visible in every branch. Arrow visibility depends only on
	 * position, so repeating it on every pass gives the same result.
	 */
	public final void updateDots(int position) {

		for(int index=0; index < dotViews.length; index++) {
			if (index == position) {
				dotViews[index].setBackgroundResource(R.drawable.help_dot_blue);
			} else {
				dotViews[index].setBackgroundResource(R.drawable.help_dot_black);
			}
			if (position == dotViews.length - 1) {
				
				if (firstLaunch) {
					closeButton.setVisibility(View.VISIBLE);
				}
				else {
					closeButton.setVisibility(View.VISIBLE);
				}
			}else{
				if (firstLaunch) {
					closeButton.setVisibility(View.VISIBLE);
				}
				else {
					closeButton.setVisibility(View.VISIBLE);
				}
			}
			
			if(position==dotViews.length-1)
			{
				nextArrow.setVisibility(View.GONE);
			}
			else
			{
				nextArrow.setVisibility(View.VISIBLE);
				
			}
			if(position==0)
			{
				previousArrow.setVisibility(View.GONE);
			}
			else
			{
				previousArrow.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onBackPressed() {
		// On first launch back does nothing. Otherwise, unless opened from a help click, code 2123
		// goes to the dashboard handler if present, and the screen finishes.
		if(!firstLaunch){
			if(!fromHelpClick){
				if(DashBoard_Screen. backHandler!=null)
					DashBoard_Screen. backHandler.sendEmptyMessage(2123);
			}
			this.finish();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			// Clears the close button's background; any exception is printed and ignored.
			closeButton.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if(previousArrow == v){
			soundManager.playClickSound();
			// updateDots hides the arrows at the ends, so a visible arrow only moves within pages
			// 0 to 6.
			pager.setCurrentItem(pager.getCurrentItem()-1);
		}
		if(nextArrow == v){
			soundManager.playClickSound();
			pager.setCurrentItem(pager.getCurrentItem()+1);
		}
	}

}
