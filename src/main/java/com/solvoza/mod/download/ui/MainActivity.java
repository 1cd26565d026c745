/*
 * Screen that runs the pack download. onCreate binds the tip text, speed text, progress bar and
 * progress group, then hands itself to a ResourceDownloader, which prepares and starts the
 * downloads. onDestroy pauses them all before the activity goes away.
 */
package com.solvoza.mod.download.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import rock.paper.scissors.R;
import rock.paper.scissors.download.DownloadView;
import rock.paper.scissors.download.ErrorDialog;
import rock.paper.scissors.download.ResourceDownloader;

public class MainActivity extends Activity implements DownloadView {
    public ResourceDownloader downloader;
    public TextView tipText;
    public TextView speedText;
    public TextProgressBar progressBar;
    public View progressGroup;
    public ErrorDialog errorDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tipText = findViewById(R.id.tip_text);
        speedText = findViewById(R.id.speed_text);
        progressBar = findViewById(R.id.progress_bar);
        progressGroup = findViewById(R.id.progress_group);
        downloader = new ResourceDownloader(this);
        // The activity reference is assigned before prepareDownloads and startDownload run, so it
        // is already in place during both calls.
        downloader.activityRef = this;
        downloader.prepareDownloads();
        downloader.startDownload();
    }

    protected void onDestroy() {
        downloader.pauseAll();
        super.onDestroy();
    }
}
