package com.mibevia.googlewrapper.service.commands;

/**
 * Called by GoogleSigninDialogCommand once sign in ends, whatever the result.
 */
public interface GoogleSignCompleteCallback
{
    /**
     * This event is dispatched when the google signin dialog complete,
     * whether it succeded or failed.
     * The resulting state can be accessed with the google service.
     */
    void onSigninComplete();
}
