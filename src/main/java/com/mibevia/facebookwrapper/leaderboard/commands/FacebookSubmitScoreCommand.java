/*
 * Posts the score field to the current user's Graph "scores" path, but only when the
 * publish_actions permission is granted.
 */
package com.mibevia.facebookwrapper.leaderboard.commands;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.facebookwrapper.service.FacebookService;
import com.mibevia.facebookwrapper.utils.url.GraphUrlBuilder;
import com.mibevia.parser.requests.GsonRequest;
import com.mibevia.parser.requests.base.Method;

public class FacebookSubmitScoreCommand implements Command {

	public int score;
	private FacebookService facebookService = Factory.inject(FacebookService.class);

	@Override
	public void execute() {
		// Without publish_actions, nothing is sent and no error is raised.
		if (facebookService.isPermissionGranted("publish_actions")) {

			String url = new GraphUrlBuilder().me().path("scores").build();
			// The response type is Object, so the reply is not mapped to any specific class.
			GsonRequest.build(Object.class)
					.setUrl(url)
					.setMethod(Method.POST)
					.addPostParam("score", score)
					.execute();

		}
	}
}
