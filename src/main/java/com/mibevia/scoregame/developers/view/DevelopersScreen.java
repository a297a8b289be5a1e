/*
 * Screen of developer links that opens itself when ShowDevelopersScreenSignal fires and shows
 * developers_layout. In onCreate it wires three views so each opens a fixed web address in a
 * browser, and it sets up a Facebook Like view. The +1 button is set up in onResume, so it is set
 * up again each time the screen resumes. Browser intents start from the context held by the
 * injected ActivityContext.
 */
package com.mibevia.scoregame.developers.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.share.widget.LikeView;
import com.mibevia.activity.applicationLifeCycle.ActivityContext;
import com.mibevia.activity.mediator.screens.BaseScreen;
import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.SingleTon;
import com.mibevia.scoregame.R;
import com.mibevia.scoregame.developers.view.signals.ShowDevelopersScreenSignal;
import com.google.android.gms.plus.PlusOneButton;

public class DevelopersScreen extends BaseScreen implements ShowDevelopersScreenSignal, SingleTon {

    private ActivityContext activityContext = Factory.inject(ActivityContext.class);

    @Override
    protected void initContentView() {
        setContentView(R.layout.developers_layout);
    }

    @Override
    protected void onCreate() {
        initFacebookLike();
        setUrl(R.id.github, "https://github.com/example-user/android_life_cycle");
        setUrl(R.id.slides, "https://docs.google.com/presentation/d/PRESENTATION_ID/pub?start=false&loop=false&delayms=3000&slide=id.p");
        setUrl(R.id.site, "http://sdk-site.example");
    }

    /**
     * Binds a click on the view resId to an ACTION_VIEW intent for url. The id must exist in
     * developers_layout, because findViewById is used without a null check.
     */
    private void setUrl(int resId, final String url) {
        findViewById(resId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activityContext.getContext().startActivity(browserIntent);
            }
        });
    }

    private void initFacebookLike() {
        LikeView likeView = (LikeView) findViewById(R.id.likeView);
        // INLINE places the Like view's auxiliary view beside the button.
        likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
        likeView.setObjectIdAndType(
                "http://sdk-site.example",
                LikeView.ObjectType.OPEN_GRAPH);
    }

    @Override
    public void onResume() {
        super.onResume();
        initPlusButton();
    }

    private void initPlusButton() {
        PlusOneButton button = (PlusOneButton) findViewById(R.id.plus_one_button);
        // The second argument is the activity request code for the +1 flow; zero is used here.
        button.initialize("http://sdk-site.example", 0);
    }

    @Override
    public void onShowDevelopers() {
        open();
    }
}
