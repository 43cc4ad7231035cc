/*
 * Keeps FenleiActivity's tab cursor and radio buttons in step with its ViewPager: each page change
 * slides cursorImage from the old page's offset to the new one and records currentPage. On the
 * first visit to page 1, while topGames is still empty, it builds topAdapter and calls
 * loadTopGames; later visits only refresh that adapter. Any page other than 1 checks
 * firstTabButton, so only two tabs are told apart.
 */
package com.zenteno.youxihezi.activities;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.zenteno.youxihezi.activities.gamecenter.GameListAdapter;

public class FenleiPageChangeListener implements ViewPager.OnPageChangeListener {

        final private FenleiActivity activity;

        public FenleiPageChangeListener(FenleiActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // The start offset uses currentPage before it is updated below. For example, with
            // tabWidth 540, going from page 0 to 1 slides the cursor from 0 to 540.
            Animation animation= new TranslateAnimation(activity.tabWidth*activity.currentPage,activity.tabWidth*arg0, 0, 0);

            activity.currentPage = arg0;
            // Keeps the cursor at its end position after the animation.
            animation.setFillAfter(true);
            // A 100 ms slide keeps the cursor movement short.
            animation.setDuration(100);
            activity.cursorImage.startAnimation(animation);

            if(arg0==1){

                // Only the first visit with no top games yet gives the ranking list its adapter
                // and requests them. Later visits refresh that same adapter.
                if(activity.topGames.isEmpty()){
                    activity.topAdapter=new GameListAdapter(activity, activity.topGames);
                    activity.rankListView.setAdapter(activity.topAdapter);

                    FenleiActivity.loadTopGames(activity);

                }else{
                    activity.topAdapter.notifyDataSetChanged();
                }
                // Checking the button here keeps the tab bar right when the page changes by
                // swiping rather than by tapping a tab.
                activity.secondTabButton.setChecked(true);

            }else{
                activity.firstTabButton.setChecked(true);
            }
        }

    }
