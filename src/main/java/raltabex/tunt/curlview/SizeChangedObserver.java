package raltabex.tunt.curlview;

/*
 * 画面回転
 * onSizeChanged() 内での処理
 */
public class SizeChangedObserver implements CurlView.SizeChangedObserver {

    CurlView curlView;
    public SizeChangedObserver(CurlView curlView1){
        this.curlView = curlView1;
    }

    @Override
    public void onSizeChanged(int w, int h) {
        // Always one page with fixed margins, regardless of orientation
        curlView.setViewMode(1);
        // Runs on every size change, so the one-page mode and 10% margins are reapplied after each
        // rotation instead of depending on orientation.
        curlView.setMargins(0.1f, 0.1f, 0.1f, 0.1f);
    }
}
