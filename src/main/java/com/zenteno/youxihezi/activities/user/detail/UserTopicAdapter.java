/*
 * Binds a user's list of topics to list rows. When getView is given a recycled row, it takes that
 * row's TopicViewHolder from the view tag; otherwise it inflates adapter_user_topic and looks up
 * each child view once. Every call then rewrites all row fields from the topic at that position,
 * so nothing from an earlier topic survives recycling. Avatar and author clicks go through
 * AvatarClickListener and AuthorClickListener, which call back into the activity held here.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jx.aiwan.R;
import com.zenteno.youxihezi.BaseActivity;
import com.zenteno.youxihezi.activities.bbs.DrawableImageGetter;
import com.zenteno.youxihezi.database.FavoriteDao;
import com.zenteno.youxihezi.model.Plate;
import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.json.UserInfo;
import com.zenteno.youxihezi.util.AppUtils;
import com.zenteno.youxihezi.util.CommonUtils;

import java.util.List;

public final class UserTopicAdapter extends BaseAdapter {
    /**
     * Hosting screen, used for images, strings and medals; the click listeners also use it to open
     * user details.
     */
    BaseActivity activity;
    private int avatarHeight;
    /** 头像宽度 */
    private int avatarWidth;
    /**
     * Avatar load options: the default user logo is shown while loading, for an empty URL and on
     * failure; bitmaps are cached in memory and on disk and decoded as RGB_565, which takes two
     * bytes per pixel.
     */
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;
    private int picHeight;

    /** 图片宽度 */
    private int picWidth;
    /** 话题发布的类型：游戏/公共区 */
    private String plateType;

    private List<Topic> topics;

    public UserTopicAdapter(BaseActivity activity, List<Topic> topics, int avatarWidth,
            int avatarHeight) {
        this.activity = activity;
        this.topics = topics;
        inflater = LayoutInflater.from(activity);
        this.avatarWidth = avatarWidth;
        this.avatarHeight = avatarHeight;
        // Topic thumbnails are requested at 90 by 60 dp, converted to pixels for this device's
        // density.
        picWidth = AppUtils.dpToPx(this.activity, 90);
        picHeight = AppUtils.dpToPx(this.activity, 60);
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_default_logo)
                .showImageForEmptyUri(R.drawable.user_default_logo).showImageOnFail(R.drawable.user_default_logo).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public final int getCount() {
        return topics.size();
    }

    @Override
    public final Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids do not stay with a topic when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        // With no recycled row, one is inflated without a parent, and its children are cached in a
        // new holder kept as the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_user_topic, null);
            holder = new TopicViewHolder(this);
            holder.replyCount = (TextView) convertView.findViewById(R.id.topic_reply_count);
            holder.title = (TextView) convertView.findViewById(R.id.topic_title);
            holder.pic = (ImageView) convertView.findViewById(R.id.topic_pic);
            holder.logo = (ImageView) convertView.findViewById(R.id.topic_logo);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.topic_pic_ll);
            holder.userLevel = (ImageView) convertView.findViewById(R.id.topic_user_level);
            holder.author = (TextView) convertView.findViewById(R.id.topic_author);
            holder.level = (TextView) convertView.findViewById(R.id.topic_level);
            holder.date = (TextView) convertView.findViewById(R.id.topic_date);
            holder.medal = (LinearLayout) convertView.findViewById(R.id.topic_medal);
            holder.device = (TextView) convertView.findViewById(R.id.topic_device);
            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        Topic topic = topics.get(position);
        // The count is turned into text first, because setText with a bare number would treat that
        // number as a string resource id.
        holder.replyCount.setText(new StringBuilder().append(topic.getReplyCount()).toString());
        String gameName;
        // The title gets a board-name prefix only when plateType is "0" and the topic has a game
        // id. The plate is looked up by that id as a string, and a missing plate falls back to the
        // public-area label. Example: game id 12, plate named X, title Hi gives "[X]Hi".
        if (!TextUtils.isEmpty(plateType) && "0".equals(plateType) && topic.getGameID() != 0) {
            new FavoriteDao(this.activity);
            Plate plate = FavoriteDao.getPlate(new StringBuilder().append(topic.getGameID()).toString());
            gameName = "[" + (plate == null ? "公共区" : plate.getName()) + "]";
            gameName = gameName + topic.getTitle();
        } else {
            gameName = topic.getTitle();
        }
        holder.title.setText(gameName);
        // Badges are appended after the title in the order best, recommended, top, each padded by
        // non-breaking spaces; Html.fromHtml asks DrawableImageGetter for each img source's
        // drawable.
        if (topic.getIsBest() > 0) {
            holder.title.append(Html.fromHtml("&nbsp;<img src=\"2130837935\">&nbsp;",
                    new DrawableImageGetter(this.activity), null));
        }
        if (topic.getIsCommend() > 0) {
            holder.title.append(Html.fromHtml("&nbsp;<img src=\"2130837937\">&nbsp;",
                    new DrawableImageGetter(this.activity), null));
        }
        if (topic.getIsTop() > 0) {
            holder.title.append(Html.fromHtml("&nbsp;<img src=\"2130837939\">&nbsp;",
                    new DrawableImageGetter(this.activity), null));
        }
        List<String> picturesList = topic.getPictures();
        // Only the first picture is shown; with a null or empty list the picture area is hidden,
        // so a recycled row does not keep an old thumbnail.
        if (picturesList != null && !picturesList.isEmpty()) {
            holder.picLayout.setVisibility(View.VISIBLE);
            activity.loadImage(holder.pic, picturesList.get(0), picWidth, picHeight);
        } else {
            holder.picLayout.setVisibility(View.GONE);
        }
        // Each topic must carry its user here, because the name, level, avatar and medals are all
        // read from it.
        UserInfo topicUser = topic.getTopicUser();
        holder.author.setText(this.activity.getString(R.string.game_topic_author,
                topicUser.getName()));
        holder.level.setText(topicUser.getLevelID() + "");
        holder.date.setText(AppUtils.formatMinuteTime(topic.getCreateDate()));
        String avatarUrl = topic.getTopicUser().getAvatarUrl();
        activity.displayImage(avatarUrl, holder.logo, avatarWidth, avatarHeight,
                imageOptions);
        // The level badge is found by resource name: level 3 looks up the drawable named "v3".
        holder.userLevel.setImageResource(CommonUtils.getDrawableId(this.activity, "v"
                + topic.getTopicUser().getLevelID()));
        // Listeners are replaced on every bind because a recycled row now shows a different topic.
        holder.logo.setOnClickListener(new AvatarClickListener(this, topic));
        holder.author.setOnClickListener(new AuthorClickListener(this, topic));
        activity.showMedals(topicUser.getMedals(), holder.medal);
        if (!TextUtils.isEmpty(topic.getDeviceName())) {
            String deviceName = activity.getString(R.string.topic_device_name,
                    topic.getDeviceName());
            holder.device.setText(deviceName);
        } else {
            // 复用的item需清除上一条话题的设备名
            holder.device.setText("");
        }
        return convertView;
    }
}
