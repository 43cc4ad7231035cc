/*
 * Turns a list of Plate entries into single-text rows for a popup list. The row whose game ID
 * matches the selected ID gets the selected colour and every other row is transparent. The
 * selected ID is given at construction and can be replaced later, and only rows drawn after the
 * change pick it up.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.aiwan.R;
import com.zenteno.youxihezi.model.Plate;

import java.util.List;

public final class PlateAdapter extends BaseAdapter {

	private Context context;
	private List<Plate> plates;
	private LayoutInflater inflater;
   	private String selectedGameId;

	public PlateAdapter(Context context, List<Plate> plates, LayoutInflater inflater, String selectedGameId) {
		this.context = context;
		this.plates = plates;
		this.inflater = inflater;
    	this.selectedGameId = selectedGameId;
	}

	public final Plate getPlate(int position) {
		return plates.get(position);
	}

	public final void setSelectedGameId(String gameId) {
 		this.selectedGameId = gameId;
	}

	@Override
	public final int getCount() {
		return plates.size();
	}

	@Override
	public final Object getItem(int position) {
		return getPlate(position);
	}

	@Override
	public final long getItemId(int position) {
		// Position serves as the ID, so IDs follow list order rather than the plate.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) inflater.inflate(R.layout.popup_topic_item, null);
		Plate plate = plates.get(position);
 		item.setText(plate.getName());
		// Example: selectedGameId "12" and a plate with game ID 12 get the selected colour. An
		// empty ID never highlights, and a non-numeric one makes Integer.valueOf throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(selectedGameId)&&plate.getGameID() == Integer.valueOf(selectedGameId)) {		
	 	item.setBackgroundColor(context.getResources().getColor(R.color.item_selected));
		} else {
		item.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
	}		 
 		return item;
	}

}
