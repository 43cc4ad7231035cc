/*
 * Binds a list of topics to list rows. A null entry at position 0 is drawn as a row of recent
 * plate buttons; every other entry is a topic row whose views are kept in a TopicViewHolder tag. A
 * topic row shows the reply count, a title that may carry a plate prefix and inline icons, the
 * first picture, author, level, date, avatar, medals and device. The filter, sort mode and sizes
 * handed to the adapter decide the prefix, which date shows and how the images are scaled.
 */
package com.zenteno.youxihezi.activities.bbs;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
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
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

public final class TopicListAdapter extends BaseAdapter {

	/*
	 * 话题
	 */
	private List<Topic> topics;

	private LayoutInflater inflater;

	/**
	 * Avatar size in pixels, passed to displayImage for every row.
	 */
	private int logoWidth;

	private int logoHeight;

	private DisplayImageOptions imageOptions;

	/**
	 * Thumbnail size of a topic picture, 90 by 60 dp turned into pixels in the constructor.
	 */
	private int picWidth;

	private int picHeight;

	/**
	 * With 1 the rows show the update date; with any other value they show the creation date.
	 */
	private int sortMode;

	/**
	 * Game id of the current filter. "0" puts the plate name before the title of each topic that
	 * has a game; null or empty leaves titles as they are.
	 */
	private String gameFilter;

	public void setGameFilter(String gameId) {
		this.gameFilter = gameId;
	}

	public TopicListAdapter(BaseActivity activity, List<Topic> topics,
							int logoWidth, int logoHeight, int sortMode) {

		this.activity = activity;
		this.topics = topics;
		this.inflater = LayoutInflater.from(activity);
		this.logoWidth = logoWidth;
		this.logoHeight = logoHeight;
		this.sortMode = sortMode;

		picWidth = AppUtils.dpToPx(activity, 90);
		picHeight = AppUtils.dpToPx(activity, 60);

		imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.user_default_logo)
			.showImageForEmptyUri(R.drawable.user_default_logo)
			.showImageOnFail(R.drawable.user_default_logo).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

    @Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder = null;
		Topic topic = topics.get(position);
		
		// The placeholder row is rebuilt from history_button on every call and ignores
		// convertView. Plates fill the buttons in order, up to the smaller of the two counts: 5
		// plates and 3 buttons bind 3 buttons, and 2 plates leave the other buttons as the layout
		// defines them.
		if (topic == null && position == 0) {
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.history_button, null);
			List<Plate> plates = activity.getHistoryPlates();
			int plateCount = plates.size();
			int layoutCount = layout.getChildCount();
			
			for (int i = 0; i < plateCount && i < layoutCount; i++) {
				Plate plate = plates.get(i);
				
				Button plateButton = (Button) layout.getChildAt(i);
				plateButton.setText(plate.getName());
				plateButton.setTag(plate.getGameID());
				plateButton.setVisibility(View.VISIBLE);
				plateButton.setOnClickListener(new PlateClickListener(this, plate));
			}
			// The button row is returned as it is; none of the topic binding below applies to it.
			convertView = layout;
		} else {
			if (convertView != null) {
				holder = (TopicViewHolder) convertView.getTag();
			}
			// This method never tags the plate row with a holder, so when that row comes back as
			// convertView its tag is null and a fresh topic row is inflated.
			if (convertView == null || holder == null) {
				convertView = inflater.inflate(R.layout.adapter_topic, null);
				holder = new TopicViewHolder(this);
				holder.replyCountView = (TextView) convertView
						.findViewById(R.id.topic_reply_count);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.topic_title);
				holder.picView = (ImageView) convertView
						.findViewById(R.id.topic_pic);
				holder.logoView = (ImageView) convertView
						.findViewById(R.id.topic_logo);
				holder.picLayout = (LinearLayout) convertView
						.findViewById(R.id.topic_pic_ll);
				holder.userLevelView = (ImageView) convertView
						.findViewById(R.id.topic_user_level);
				holder.authorView = (TextView) convertView
						.findViewById(R.id.topic_author);
				holder.levelView = (TextView) convertView
						.findViewById(R.id.topic_level);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.topic_date);
				holder.medalLayout = (LinearLayout) convertView
						.findViewById(R.id.topic_medal);
				holder.deviceView = (TextView) convertView
						.findViewById(R.id.topic_device);

				convertView.setTag(holder);
			} else {
				holder = (TopicViewHolder) convertView.getTag();
			}
	
			holder.replyCountView.setText(topic.getReplyCount() + "");
			String topicTitle = topic.getTitle();
			// 筛选为"0"时在标题前面加上板块名
			if (!TextUtils.isEmpty(gameFilter) && "0".equals(gameFilter)
					&& topic.getGameID() != 0) {
				// 查询对应板块
				FavoriteDao dao = new FavoriteDao(activity);
				// A new FavoriteDao is made for each such row. With a plate named X the title
				// becomes "[X]title"; with no stored plate it becomes "[公共区]title".
				Plate plate = dao.getPlate(topic.getGameID() + "");
				String gameName = "";
				if (plate == null) {
					gameName = "公共区";
				} else {
					gameName = plate.getName();
				}
				topicTitle = "[" + gameName + "]" + topic.getTitle();
			}
			// setText runs before the appends, so a recycled row drops the icons added for an
			// earlier topic.
			holder.titleView.setText(topicTitle);
			// 标题后面追加“精”、“荐”和“顶图标”
			if (topic.getIsBest() > 0) {
				// Each flag above zero appends one inline image; its src goes to
				// DrawableImageGetter, which parses it as a drawable resource id.
				holder.titleView.append(Html.fromHtml(
						"&nbsp;<img src=\"2130837935\">&nbsp;",
						new DrawableImageGetter(activity), null));
			}
			if (topic.getIsCommend() > 0) {
				holder.titleView
						.append(Html
								.fromHtml(
										"&nbsp;<img src=\"2130837937\">&nbsp;",
										new DrawableImageGetter(activity),
										null));
			}
			if (topic.getIsTop() > 0) {
				holder.titleView.append(Html.fromHtml(
						"&nbsp;<img src=\"2130837939\">&nbsp;",
						new DrawableImageGetter(activity), null));
			}
			// Only the first picture is shown, scaled to picWidth by picHeight; a null or empty
			// list hides the strip so a recycled row loses its old image.
			List<String> pictures = topic.getPictures();
			if (pictures != null && !pictures.isEmpty()) {
				holder.picLayout.setVisibility(View.VISIBLE);
				String topicPicUrl = pictures.get(0);
	
				//显示话题的图片
				activity.displayPicture(holder.picView, topicPicUrl,
						picWidth, picHeight);
			} else {
				holder.picLayout.setVisibility(View.GONE);
			}
			UserInfo topicUser = topic.getTopicUser();
			holder.authorView.setText(activity.getString(
					R.string.game_topic_author, topicUser.getName()));
			// The level is shown as text beside the icon: level 3 shows "3" here and the icon
			// below is looked up from "v3".
			holder.levelView.setText(topicUser.getLevelID() + "");
	
			// sortMode为1时显示更新日期，否则显示发表日期
			if (sortMode == 1) {
				holder.dateView.setText(AppUtils.formatMinuteTime(topic
						.getUpdateDate()));
			} else {
				holder.dateView.setText(AppUtils.formatMinuteTime(topic
						.getCreateDate()));
			}
			// 显示用户头像
			String logoUrl = topic.getTopicUser().getAvatarUrl();
			activity.displayImage(logoUrl, holder.logoView,
					logoWidth, logoHeight, imageOptions);
			// 设置用户等级图标
			int levelResId = CommonUtils.getDrawableId(activity, "v"
					+ topic.getTopicUser().getLevelID());
			holder.userLevelView.setImageResource(levelResId);
	
			// 查看作者信息
			holder.authorView.setOnClickListener(new TopicAuthorClickListener(this, topic));
			// The three listeners are rebuilt on every bind so that taps on a recycled row refer
			// to the topic now shown.
			holder.logoView.setOnClickListener(new TopicLogoClickListener(this, topic));
			holder.medalLayout.setOnClickListener(new TopicMedalClickListener(this, topic));
	
			activity.showMedals(topicUser.getMedals(), holder.medalLayout);
	
			String deviceName = topic.getDeviceName();
			if (!TextUtils.isEmpty(deviceName)) {
				deviceName = activity.getString(R.string.topic_device_name,
						deviceName);
				holder.deviceView.setText(deviceName);
			} else {
				// Cleared so a recycled row keeps no device text from an earlier topic.
				holder.deviceView.setText("");
			}
		}
		return convertView;
	}
	
	/**
	 * Package-visible so PlateClickListener and the topic listeners can call openPlate and
	 * showUserInfo on it.
	 */
	BaseActivity activity;

}
