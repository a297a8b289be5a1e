/*
 * Data holder for a scores response: an array of entries, each with a user, a numeric score and an
 * application.
 */
package com.mibevia.facebookwrapper.leaderboard.commands;

public class ScoresValueObject {
	public Score[] data;

	public class Score {
		public User user;
		public long score;
		public Application application;
	}

	public class Application {
		public String id;
		public String name;
		public String nameSpace;
	}

	public class User {
		public String name;
		public String id;
	}
}
