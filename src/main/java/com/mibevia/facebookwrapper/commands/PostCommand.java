/*
 * Command that holds a Graph path and a Bundle of parameters for a post, with an injected error
 * handler and a logger tagged with the runtime class.
 */
package com.mibevia.facebookwrapper.commands;

import android.os.Bundle;

import com.mibevia.androidlifecycle.Factory;
import com.mibevia.androidlifecycle.log.Logger;
import com.mibevia.androidlifecycle.utils.Command;
import com.mibevia.facebookwrapper.errors.ErrorHandlerCommand;

public class PostCommand implements Command {

    protected String graphPath;
    protected Bundle parameters = new Bundle();

    private ErrorHandlerCommand errorHandlerCommand = Factory.inject(ErrorHandlerCommand.class);
    /**
     * getClass() returns the subclass, so each subclass logs under its own class.
     */
    private Logger logger = Factory.injectWithParams(Logger.class, getClass());

    @Override
    public void execute() {

    }
}
