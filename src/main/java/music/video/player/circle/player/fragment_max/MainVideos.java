/*
 * Sort page: a spinner of the entries_sort strings. Choosing an index replaces the sub-page with
 * VideosBySort for it and saves the index in preferences. When CircleApp_Const.is_Ads_Active is
 * set, an interstitial is preloaded. If it is ready at selection time it is shown, and the page
 * change runs in onAdClosed using the stored pos; otherwise the page changes at once and
 * StartAppAd.showAd may run. A new interstitial is requested after each close.
 */
package music.video.player.circle.player.fragment_max;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import music.video.player.circle.Circle_Ads.CircleApp_Const;
import music.video.player.circle.R;
import music.video.player.circle.player.adapter_max.SpinnerAdapter;
import music.video.player.circle.player.utils_max.MyUtils;

public class MainVideos extends ListFragment {

    private static final String SPINNER_POSITION_SORT = "SPINNER_POSITION_SORT";
    private static final int LOADER_INIT_ID = "MainCategories".hashCode();
    private Spinner mSpinner;
    private ArrayAdapter<String> mAdapter;
    private InterstitialAd mInterstitialAd;
    /**
     * Selection index kept between onItemSelected and the ad's onAdClosed callback.
     */
    int pos;

    /**
     * Each loaded interstitial is shown once, so this is called again after every close to have
     * the next one ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Unlike the base version, this targets R.id.mainLayout, the same container as changeSubPage.
     */
    @Override
    protected void changePage(Fragment fragment) {

        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.beginTransaction().replace(R.id.mainLayout, fragment).commit();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_videos_and_categories, container, false);

        // Created even when ads are off, so the isLoaded() check in the spinner listener is always
        // valid. With no load requested it reports false, and every selection takes the direct
        // path.
        mInterstitialAd = new InterstitialAd(rootView.getContext());

        if (CircleApp_Const.is_Ads_Active) {

            // Any exception during ad setup is dropped, and the spinner below is set up either
            // way.
            try {


                mInterstitialAd.setAdUnitId(CircleApp_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);

                mInterstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                        // Uses pos from the selection that triggered the ad, then saves it just as
                        // the direct path does.
                        changeSubPage(VideosBySort.newInstance(pos));
                        MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_SORT, pos);
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });

                // Begin loading your interstitial.
                requestNewInterstitial();


            } catch (Exception e) {

            }

        }
        initSpinnerSort(rootView);

        return rootView;
    }


    private void initSpinnerSort(View rootView) {
        mSpinner = (Spinner) rootView.findViewById(R.id.spinner);
        String[] data = getResources().getStringArray(R.array.entries_sort);
        mAdapter = new SpinnerAdapter(getActivity(), data, SpinnerAdapter.PageType.VIDEOS);
        mAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                pos = position;

               // When an ad is shown, the page change waits for onAdClosed.
               if (mInterstitialAd.isLoaded()) {
                   mInterstitialAd.show();
               }
                else {

                    changeSubPage(VideosBySort.newInstance(position));
                    MyUtils.putPrefInt(getActivity(), SPINNER_POSITION_SORT, position);

                    if (CircleApp_Const.START_APP_ID != "") {
                        StartAppAd.showAd(getActivity());
                    }

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Restores the saved sort index, falling back to 0 if it exceeds the entry count; the
        // listener then opens the matching page.
        int selectionPos = MyUtils.getPrefInt(getActivity(), SPINNER_POSITION_SORT, 0);
        if (selectionPos < mAdapter.getCount()) {
            mSpinner.setSelection(selectionPos);
        } else {
            mSpinner.setSelection(0);
        }
    }




}
