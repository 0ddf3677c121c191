/*
 * Scheduled task that configures the shared RenderConfig holder: it installs a
 * QuestionImageDownloader and a default drawable, binds the holder to the application instance,
 * and then turns debug output off.
 */
package com.fenrozo.business.main.init;

import app.base.BaseApplication;
import app.question.image.QuestionImageDownloader;
import task.scheduler.model.PeriodRunnable;
import text.format.template.config.RenderConfig;

public final class LatexInitTask extends PeriodRunnable {
  @Override
  public void run() {
    RenderConfig.ConfigHolder.setImageDownloader(new QuestionImageDownloader());
    RenderConfig.ConfigHolder.setDefaultDrawable(0);
    RenderConfig.ConfigHolder.init(BaseApplication.companion.getInstance());
    RenderConfig.ConfigHolder.setDebugEnabled(false);
  }
}
