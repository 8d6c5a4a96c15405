/*
 * Shows a two-tab quest list in a single grid, each tab backed by its own QuestManager built in
 * onCreate. Choosing a tab repacks that manager's tasks into parallel arrays and puts a fresh
 * QuestAdapter on the grid, replacing the other tab's adapter. onCreate wires the views first,
 * then opens the first tab directly or taps the second tab in code. A static handler is created in
 * onCreate and cleared in onDestroy.
 */
package com.welritia.twentyeightcardgameoffline;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import app.ui.BaseActivity;
import app.ui.MessageDispatcher;
import app.ui.QuestAdapter;
import app.ui.QuestManager;

import app.ui2.FontLoader;
import app.ui2.GameDialogs;
import app.ui2.SoundManager;

public class ActivityQuestAchivement extends BaseActivity implements View.OnClickListener {
	public SoundManager soundManager;
	public Button closeButton;
	public QuestAdapter questAdapter;
	public QuestManager firstQuestData,secondQuestData;
	public TextView firstTabButton,secondTabButton,titleView;
	/**
	 * This field is static, so a new instance replaces it in onCreate and onDestroy sets it to
	 * null; anything posting to it must allow for null.
	 */
	public static Handler messageHandler;
	public boolean openQuestTab=false;
	public GridView questGrid;
	public final void loadFirstTab(){
		// Every array has one slot per task. Task IDs are 1-based, so slot index holds task index
		// + 1 (slot 0 is task 1).
		long[] rewardValuesFirst=new long[firstQuestData.tasksList.length()];
		String[] taskNameFirst=new String[firstQuestData.tasksList.length()];
		String[] sortNameFirst=new String[firstQuestData.tasksList.length()];
		String[] completeTextFirst=new String[firstQuestData.tasksList.length()];
		int[] taskIDFirst=new int[firstQuestData.tasksList.length()];
		int[] progressValuesFirst=new int[firstQuestData.tasksList.length()];
		int[] targetValuesFirst=new int[firstQuestData.tasksList.length()];
		boolean[] isClaimableFirst=new boolean[firstQuestData.tasksList.length()];
		boolean[] isExhaustedFirst=new boolean[firstQuestData.tasksList.length()];
		for (int index = 0; index < firstQuestData.tasksList.length(); index++)
		{
			rewardValuesFirst[index] = firstQuestData.getRewardValue((index + 1));
			taskNameFirst[index] = firstQuestData.getTaskName((index + 1));
			sortNameFirst[index] = firstQuestData.getTaskSortName((index + 1));
			completeTextFirst[index] = firstQuestData.getTaskCompleteText((index + 1));
			taskIDFirst[index] = (index + 1);
			// The first tab shows today's progress, while loadSecondTab reads getCurrentProgress.
			progressValuesFirst[index] = firstQuestData.getTodayProgress((index + 1));
			targetValuesFirst[index] = firstQuestData.getTargetCount((index + 1));
			isClaimableFirst[index] = firstQuestData.isClaimable((index + 1));
			isExhaustedFirst[index] = firstQuestData.isExhausted((index + 1));
		}
		// The first tab passes true in the flag position where loadSecondTab passes false.
		questAdapter = new QuestAdapter(rewardValuesFirst, taskNameFirst, taskIDFirst, progressValuesFirst,
				targetValuesFirst, isClaimableFirst,
				ActivityQuestAchivement.this, true, isExhaustedFirst, completeTextFirst);
		// Only this tab sets vertical spacing, but the grid is shared, so the spacing stays after
		// switching to the second tab.
		questGrid.setVerticalSpacing(GameDialogs.scaleWidth(15));
		questAdapter.notifyDataSetChanged();
		questGrid.setNumColumns(1);
		questGrid.setAdapter(questAdapter);
	}
	public final void loadSecondTab(){
		long[]  rewardValuesSecond=new long[secondQuestData.tasksList.length()];
		String[]  taskNameSecond=new String[secondQuestData.tasksList.length()];
		String[] sortNameSecond=new String[secondQuestData.tasksList.length()];
		String[] completeTextSecond=new String[secondQuestData.tasksList.length()];
		int[] taskIDSecond=new int[secondQuestData.tasksList.length()];
		int[] progressValuesSecond=new int[secondQuestData.tasksList.length()];
		int[] targetValuesSecond=new int[secondQuestData.tasksList.length()];
		boolean[] isClaimableSecond=new boolean[secondQuestData.tasksList.length()];
		boolean[] isExhaustedSecond=new boolean[secondQuestData.tasksList.length()];
		for(int i=0;i<secondQuestData.tasksList.length();i++) {
			rewardValuesSecond[i] = secondQuestData.getRewardValue((i + 1));
			taskNameSecond[i] = secondQuestData.getTaskName((i + 1));
			sortNameSecond[i]=secondQuestData.getTaskSortName((i + 1));
			completeTextSecond[i]=secondQuestData.getTaskCompleteText((i + 1));
			taskIDSecond[i] = (i + 1);
			// The second tab reports current progress rather than today's.
			progressValuesSecond[i] = secondQuestData.getCurrentProgress((i + 1));
			targetValuesSecond[i] = secondQuestData.getTargetCount((i + 1));

			isClaimableSecond[i] = secondQuestData.isClaimable((i + 1));
			isExhaustedSecond[i] = secondQuestData.isExhausted((i + 1));
		}
		questAdapter = new QuestAdapter(rewardValuesSecond, taskNameSecond, taskIDSecond,
				progressValuesSecond, targetValuesSecond,
				isClaimableSecond, ActivityQuestAchivement.this, false,isExhaustedSecond,completeTextSecond);
		questAdapter.notifyDataSetChanged();
		questGrid.setNumColumns(1);
		questGrid.setAdapter(questAdapter);
	}
	@Override
	public void onClick(View v) {
		if(v==closeButton){
			soundManager.playClickSound();
			finish();
			overridePendingTransition(0, R.anim.to_lefttoright);
		}else if(v==firstTabButton){
			// The chosen tab loses its background and is disabled, so tapping it again does
			// nothing; the other tab gets questbg2 and is re-enabled.
			firstTabButton.setBackgroundResource(0);
			secondTabButton.setBackgroundResource(R.drawable.questbg2);
			
			firstTabButton.setEnabled(false);
			secondTabButton.setEnabled(true);
			loadFirstTab();
		}else if(v==secondTabButton){
			// This mirrors the first-tab branch with the roles swapped.
			firstTabButton.setBackgroundResource(R.drawable.questbg2);
			secondTabButton.setBackgroundResource(0);
			
			firstTabButton.setEnabled(true);
			secondTabButton.setEnabled(false);
			loadSecondTab();
		}
	}
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		finish();
		// Uses the same exit animation as the close button.
		overridePendingTransition(0, R.anim.to_lefttoright);
	}
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questdiadlog);
		
		GameDialogs.getInstance();
		
		// Manager index 0 feeds the first tab and index 1 the second.
		firstQuestData=new QuestManager(this, 0);
		secondQuestData=new QuestManager(this, 1);

		new FontLoader(this.getAssets());
		soundManager = SoundManager.getInstance(this
				.getApplicationContext());
		// Without the "quest" extra, the screen opens on the second tab, selected as if tapped.
		openQuestTab=getIntent().getBooleanExtra("quest", false);
		questGrid=(GridView) findViewById(R.id.questdata);
		titleView=(TextView) findViewById(R.id.tvTitle);
		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(this);
		firstTabButton=(TextView) findViewById(R.id.btn_1);
		secondTabButton=(TextView) findViewById(R.id.btn_2);
		
		titleView.setTypeface(FontLoader.poetsenFont);
		firstTabButton.setTypeface(FontLoader.poetsenFont);
		secondTabButton.setTypeface(FontLoader.poetsenFont);
		
		firstTabButton.setOnClickListener(this);
		secondTabButton.setOnClickListener(this);
		
		// This initial state matches the first tab being selected; the second-tab path below
		// changes it through onClick.
		firstTabButton.setEnabled(false);
		secondTabButton.setEnabled(true);
		
		messageHandler = new Handler(new MessageDispatcher(0, this));
		
		if(openQuestTab){
			loadFirstTab();
		}else{
			onClick(secondTabButton);
		}
		
	}
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Drops the static handler so it no longer reaches this finished screen.
		messageHandler = null;
	}
}
