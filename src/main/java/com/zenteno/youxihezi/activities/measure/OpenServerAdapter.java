/*
 * List adapter for one server page: each row shows a game's name, start date and server name,
 * opens the game's detail screen when tapped, and has a package button whose label depends on the
 * page's action. The adapter reads the list it was given, so rows appear when the fragment appends
 * to that list and calls notifyDataSetChanged.
 */
package com.zenteno.youxihezi.activities.measure;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.activities.gamedetail.GameDetailActivity;
import com.zenteno.youxihezi.model.Game;
import com.zenteno.youxihezi.model.OpenServer;
import com.zenteno.youxihezi.util.AppUtils;

import java.util.List;

public final class OpenServerAdapter extends BaseAdapter implements View.OnClickListener{

	private List<OpenServer> servers;
	private LayoutInflater inflater;
	String action;

  Context context;

	public OpenServerAdapter(Context context, List<OpenServer> servers, String action, LayoutInflater inflater) {
    this.context = context;
		this.servers = servers;
		this.action = action;
		this.inflater = inflater;
	}

	@Override
	public final int getCount() {
		return servers.size();
	}

	@Override
	public final Object getItem(int position) {
		return servers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Rows have no separate ID, so the position serves as one.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OpenServer openServer = servers.get(position);
	    // A new row is inflated on each call, so the listeners and tag set below belong to that
	    // row alone.
	    convertView = inflater.inflate(R.layout.adapter_measure_list_item, null);
	    convertView.setOnClickListener(new OpenServerClickListener(this, openServer));
		TextView nameText = (TextView) convertView.findViewById(R.id.name);
		TextView dateText = (TextView) convertView.findViewById(R.id.date);
		TextView typeText = (TextView) convertView.findViewById(R.id.type);
		Button packageBtn = (Button) convertView.findViewById(R.id.measure_package);
		Game game = openServer.getGame();
		nameText.setText(game.getName());
		dateText.setText(AppUtils.formatMonthDay(openServer.getStartDate()));
		typeText.setText(openServer.getServerName());
		
		if (action.equals("1")) {
		    packageBtn.setText("领号");
		} else if (action.equals("2")) {
		    packageBtn.setText("礼包");
		}
		
		// A package date already past marks the button selected and leaves it without a click
		// handler; otherwise the game ID is stored as the tag for onClick to read.
		if (AppUtils.isBeforeNow(game.getLiBaoDate())) {
		    packageBtn.setSelected(true);
		} else {
			packageBtn.setSelected(false);
			packageBtn.setOnClickListener(this);
			packageBtn.setTag(openServer.getGameID());
		}
		return convertView;
	}

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.measure_package:
            // The tag holds the game ID set in getView; it is parsed back from text, and the
            // detail screen is told to open at its package view.
            int key = Integer.valueOf(v.getTag().toString());
            Intent newIntent = new Intent(context, GameDetailActivity.class);
            newIntent.putExtra("game_id", key);
            newIntent.putExtra("ACTION_GAME", R.id.game_detail_package);
            context.startActivity(newIntent);
            break;
        default:
            break;
        }
        
    }
}
