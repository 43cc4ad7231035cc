/*
 * Feeds one page of FaceItem cells to a face GridView, reusing recycled cells through a
 * FaceViewHolder kept in each cell's tag.
 */
package com.zenteno.youxihezi.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jx.aiwan.R;

import java.util.List;

/**
 * 
 * 自定义的GridView 适配器 
 *
 */
public final class FaceAdapter extends BaseAdapter{
	
	private Context context;

	private List<FaceItem> faces;

	public FaceAdapter(Context context, List<FaceItem> faces) {
		this.context = context;
		this.faces = faces;
	}

	@Override
	public final int getCount() {
		return faces.size();
	}

	@Override
	public final Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FaceItem face = faces.get(position);
		FaceViewHolder holder;
        // Recycled cells reuse the holder stored in their tag, so findViewById runs only when a
        // cell is first inflated.
        if (convertView == null) {
        	holder = new FaceViewHolder(this);
        	convertView = LayoutInflater.from(context).inflate(R.layout.item_face, null);
        	holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
        	convertView.setTag(holder);
        } else {
        	holder = (FaceViewHolder) convertView.getTag();
        }
        // The delete item is checked first because it has no code and would otherwise fall into
        // the blank case. Filler items with an empty code clear the image, so a recycled cell does
        // not keep an old face. Real faces also store the item as the icon's tag.
        if (face.getResId() == R.drawable.del_ico_dafeult) {
			holder.icon.setImageResource(face.getResId());
		} else if (TextUtils.isEmpty(face.getCode())) {
			holder.icon.setImageDrawable(null);
		} else {
			holder.icon.setTag(face);
			holder.icon.setImageResource(face.getResId());
		}
		return convertView;
	}
}
