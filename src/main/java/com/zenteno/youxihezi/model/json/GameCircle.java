/*
 * Pairs the list of recommended topics with a TopicState statistics object for the game-circle
 * view.
 */
package com.zenteno.youxihezi.model.json;

import com.zenteno.youxihezi.model.Topic;
import com.zenteno.youxihezi.model.TopicState;

import java.util.ArrayList;
import java.util.List;

public class GameCircle {
	/**
	 * Starts empty, so it is never null until setCommendTopics(null) is called.
	 */
	private List<Topic> CommendTopics = new ArrayList<Topic>();
	/**
	 * Null until setStats is called, since the field has no initializer.
	 */
	private TopicState Stats;

	public List<Topic> getCommendTopics() {
		return CommendTopics;
	}

	public TopicState getStats() {
		return Stats;
	}

	public void setCommendTopics(List<Topic> commendTopics) {
		CommendTopics = commendTopics;
	}

	public void setStats(TopicState stats) {
		Stats = stats;
	}

}
