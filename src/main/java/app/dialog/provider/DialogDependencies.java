/*
 * Groups a handler, a dialog configuration and the application in final fields that the
 * constructor sets once.
 */
package app.dialog.provider;

import android.app.Application;

import di.providers.DialogConfig;
import handler.Handler2;

public final class DialogDependencies {
    public final DialogConfig config;
    public final Application application;
    public final Handler2 handler;

    public DialogDependencies(Handler2 handler, DialogConfig dialogConfig, Application application) {
        this.handler = handler;
        this.config = dialogConfig;
        this.application = application;
    }
}
