/*
 * Fills each reply row from a Reply and its UserInfo: floor number, content with faces, author,
 * device, time, avatar, level icon, pictures, an editor's reply in red and medals. Rows are
 * recycled through a ReplyViewHolder kept as the view's tag, so each bind has to reset every view
 * an earlier reply may have changed. Click listeners are made anew per bind with the current
 * Reply, and they reach the screen through the package-visible activity field.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.face.FaceManager;
import com.zenteno.youxihezi.model.Reply;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

public final class ReplyAdapter extends BaseAdapter {

	/*
	 * 回复列表
	 */
	private List<Reply> replies;

	private LayoutInflater inflater;

	/**
	 * Avatar options: the default logo shows while loading, for an empty URI and on failure;
	 * images are cached in memory and on disk and decoded as RGB_565.
	 */
	private DisplayImageOptions imageOptions;
	
	/**
	 * Holder of the row being bound; it is reassigned on every getView call, so it holds nothing
	 * from one row to the next.
	 */
	private ReplyViewHolder holder = null;
	
	public ReplyAdapter(BaseActivity activity, List<Reply> list,
			LayoutInflater inflater) {

		this.activity = activity;
		this.replies = list;
		this.inflater = inflater;
        
        imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_default_logo)
				.showImageForEmptyUri(R.drawable.user_default_logo)
				.showImageOnFail(R.drawable.user_default_logo).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated and its views are looked up once; a recycled row reuses the holder
		// saved in its tag.
		if( convertView==null ){
			convertView = inflater.inflate(R.layout.adapter_reply, null);
			holder = new ReplyViewHolder(this); 
			
			holder.replyFloorView = (TextView) convertView.findViewById(R.id.reply_floor);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.reply_content);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.reply_logo);
			holder.userLevelView = (ImageView) convertView
					.findViewById(R.id.reply_user_level);
			holder.authorView = (TextView) convertView
					.findViewById(R.id.reply_author);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.reply_date);
			holder.editorView = (TextView) convertView
					.findViewById(R.id.adapter_reply_editor);
			// 回复图片
			holder.pictureLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_iv);
			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.reply_image);
			holder.medalLayout = (LinearLayout) convertView
					.findViewById(R.id.reply_medal);
			holder.deviceView = (TextView) convertView
					.findViewById(R.id.reply_device);
			holder.replyButton = (Button) convertView.findViewById(R.id.btn_send_reply);
			convertView.setTag(holder);
		}else{
			holder = (ReplyViewHolder) convertView.getTag();
		}
		Reply reply = replies.get(position);
		UserInfo user = reply.getReplyUser();
		// Floors count from one: position 0 shows "#1" and position 9 shows "#10".
		holder.replyFloorView.setText("#"+(position+1));
		holder.contentView.setText(FaceManager.getInstance().toSpannable(activity,reply.getContent()));
		
		holder.authorView.setText(activity.getString(
				R.string.game_topic_author, user.getName()));
		//显示来自手机
		if(!TextUtils.isEmpty(reply.getDeviceName())){
			holder.deviceView.setText(activity.getString(R.string.topic_device_name, reply.getDeviceName()));
		} else {
			// Cleared so a recycled row does not keep the previous reply's device text.
			holder.deviceView.setText("");
		}
		
		holder.dateView.setText(AppUtils.formatMinuteTime(reply
				.getCreateDate()));
		// 显示用户头像
		String logoUrl = user.getAvatarUrl();
		activity.displayImage(logoUrl,
				holder.logoView,25, 25, imageOptions);
		// 设置用户等级图标
		int levelResId = CommonUtils.getDrawableId(activity, "v"
				+ user.getLevelID());
		holder.userLevelView.setImageResource(levelResId);

		// getPictures() has to return a list here; an empty one hides the picture strip, which
		// would otherwise keep a recycled row's images.
		if (!reply.getPictures().isEmpty()) {
			activity.showView(holder.pictureLayout);
			
			activity.showPictures(reply.getPictures(),
					holder.pictureLayout);
		} else {
			activity.goneView(holder.pictureLayout);
		}
		// Bound even when the reply has no pictures; the listener opens this reply's whole picture
		// list.
		holder.pictureView.setOnClickListener(new ReplyPictureClickListener(this, reply));

		if (!TextUtils.isEmpty(reply.getReplyContent())) {
			activity.showView(holder.editorView);
			
			String editorStr = "小编回复：" + reply.getReplyContent();
			// indexOf finds the full-width colon of the fixed prefix at index 4, so start is 5 and
			// only the reply text is coloured red, even when that text holds a colon of its own.
			int start = editorStr.indexOf("：")+1;
			int end = editorStr.length();
			SpannableString spName=new SpannableString(editorStr);
            spName.setSpan(new ForegroundColorSpan(0xFFFF0000), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.editorView.setText(spName);
		} else {
			activity.goneView(holder.editorView);
		}

		// Listeners are replaced on every bind so that a tap on a recycled row acts on the reply
		// now shown, not on an earlier one.
		holder.authorView.setOnClickListener(new ReplyAuthorClickListener(this, reply));
		holder.logoView.setOnClickListener(new ReplyLogoClickListener(this, reply));
		holder.medalLayout.setOnClickListener(new ReplyMedalClickListener(this, reply));

		activity.showMedals(user.getMedals(), holder.medalLayout);
		
		//为回复按钮添加监听器
		holder.replyButton.setOnClickListener(new ReplyButtonClickListener(this, reply));

		return convertView;
	}

	/**
	 * Package-visible so the listener classes can call showUserInfo and startActivity on it, and
	 * so the reply button can cast it to ReplyListActivity.
	 */
	BaseActivity activity;

}
