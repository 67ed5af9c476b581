/*
 * Shows the set of videos for one id taken from the CMD_CODE extra and opens the player for a
 * single video or the whole set. onCreate binds views, wires the view-all button and builds the
 * RecyclerView with a superslim LayoutManager over the set of an empty VideoItem. Each onResume
 * posts a "getlistmusic" request; the reply is parsed into a VideoItem that replaces data and is
 * pushed into the adapter. The progress bar is shown while a request runs and hidden on any
 * answer, error or abort.
 */
package com.elnonix.gametv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnonix.gametv.R;
import com.elnonix.gametv.adapter.CountryNamesAdapter;
import com.elnonix.gametv.app.BaseActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.contraints.ViewState;
import com.elnonix.gametv.customview.PhotoRecyclerTouchListener;
import com.elnonix.gametv.http.HttpClient;
import com.elnonix.gametv.http.HttpResponseListener;
import com.elnonix.gametv.model.VideoItem;
import com.elnonix.gametv.service.ServiceRequest;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.LogUtil;
import com.elnonix.gametv.util.ServiceException;
import com.elnonix.gametv.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.tonicartos.superslim.LayoutManager;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class DetailVideoActivity extends BaseActivity implements HttpResponseListener {

    public static final String TAG = DetailVideoActivity.class.getName();
    private View vRoot;
    private RelativeLayout rl_header;
    private Button btnUpdate, btn_view_all;
    private LayoutInflater inflater;
    private String video_id;
    /**
     * Starts as an empty item so the adapter has a set before the first reply; it is only ever
     * replaced by a non-null parsed item.
     */
    private VideoItem data = new VideoItem();
    private boolean isLoading = false;
    private boolean isFirstLoad = true;
    private CountryNamesAdapter mAdapter;
    RecyclerView recyclerView;
    private int mHeaderDisplay;
    private String cmd = "";
    private ProgressBar pb;
    private boolean isDelete = false;
    /**
     * Never changed in this class, so every request sends the same value.
     */
    private int pageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_photo_ldlm);

        // CMD_CODE carries the video id here; it is appended to the request URL and also passed
        // into the request body.
        video_id = getIntent().getStringExtra("CMD_CODE");
        getViews();
        setEvents();
        initViews();
    }

    private void getViews() {
        btn_view_all = (Button) findViewById(R.id.button_view_all);
        pb = (ProgressBar) findViewById(R.id.pb_loading);
    }

    private void setEvents() {
        btn_view_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(DetailVideoActivity.this,
                        LDLMVideoPlayerActivity.class);
                i.putExtra("CMD_CODE", "all");
                // putExtra accepts the VideoItem, so it is Serializable or Parcelable; the player
                // receives the whole current item with "all".
                i.putExtra("item", data);
                startActivity(i);
            }
        });
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter starts on data.set from the initial empty item; replies swap a new set in
        // through setViewApdater rather than creating a new adapter.
        mAdapter = new CountryNamesAdapter(this, 1, data.set);
        // The RecyclerView's own size does not depend on adapter contents, which lets it skip a
        // full relayout when items change.
        recyclerView.setHasFixedSize(true);
        final LayoutManager mLayoutManager = new LayoutManager(
                getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new PhotoRecyclerTouchListener(
                getApplicationContext(), recyclerView, new PhotoRecyclerTouchListener.ClickListener() {

            @Override
            public void onClick(View view, final int position) {
                // The tapped video's id is read from the id_video text inside the row view, not
                // from position, so the row layout must carry it.
                TextView mIDvideo = (TextView) view
                        .findViewById(R.id.id_video);
                String id = mIDvideo.getText().toString();

                LogUtil.debug("test", "id video :" + id);
                Intent i = new Intent(DetailVideoActivity.this,
                        LDLMVideoPlayerActivity.class);
                i.putExtra("key", id);
                i.putExtra("item", data);
                // Unlike the view-all button, this passes the tapped id under key together with
                // CMD_CODE "one" and the whole item.
                i.putExtra("CMD_CODE", "one");
                startActivity(i);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the list each time the screen returns to
        // the foreground.
        sendRequest("getlistmusic");
    }

    private void sendRequest(String cmd) {
        HttpPost post = null;
        if (cmd.equals("getlistmusic")) {
            post = ServiceRequest
                    .createPost(
                            Constraint.API_GET_LIST_SET_BY_ID + "&id="
                                    + video_id, ServiceRequest
                                    .getListVideo(cmd, "0", video_id,
                                            pageIndex, 10, 0, 0).toJson()
                                    .toString());
        }
        if (post != null) {
            HttpClient.sendRequest(cmd, post, this);
            setViewState(ViewState.LOADING);
        }
    }

    private class ViewHolder {

        /**
         * This initializer runs when a ViewHolder is created and looks the view up in the
         * activity, so one must only be created after setContentView.
         */
        private final RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        public void initViews(LayoutManager lm) {
            mRecyclerView.setLayoutManager(lm);
        }

        public void scrollToPosition(int position) {
            mRecyclerView.scrollToPosition(position);
        }

        public void smoothScrollToPosition(int position) {
            mRecyclerView.smoothScrollToPosition(position);
        }

        public void setAdapter(RecyclerView.Adapter<?> adapter) {
            mRecyclerView.setAdapter(adapter);
        }

        public void setOnclickListener(Context context) {

        }
    }

    @Override
    public void onHttpResponseReceived(String cmd, String response) {
        try {
            LogUtil.debug("--------onHttpResponseReceived =", response);
            isLoading = false;
            if (!Utils.isNullOrEmpty(response)) {
                Type type = new TypeToken<ServiceResult<VideoItem>>() {
                }.getType();
                ServiceResult<VideoItem> result = null;
                try {
                    // A ServiceException is only printed; result stays null and the old data is
                    // kept.
                    result = JsonUtil.toObjectServiceResultT(response, type);
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    VideoItem dtTemp = null;
                    try {
                        dtTemp = result.result;
                    } catch (Exception ex) {
                    }

                    if (dtTemp != null) {
                        // data is replaced only by a non-null item, so a failed or empty reply
                        // re-shows the set already on screen.
                        data = dtTemp;
                    }
                }
            }
            if (data != null) {
                setViewState(ViewState.LOADED);
                // The new set goes into the same adapter, and a full notify redraws every row.
                mAdapter.setViewApdater(data.set);
                mAdapter.notifyDataSetChanged();
            } else {
                setViewState(ViewState.EMPTYDATA);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onHttpError(String cmd, int errorCode, String errMsg) {
        // Errors and aborts only hide the progress bar; the list keeps what it already showed.
        setViewState(ViewState.EMPTYDATA);
    }

    @Override
    public void onHttpAborted() {
        setViewState(ViewState.EMPTYDATA);
    }

    public void setViewState(ViewState state) {
        switch (state) {
            case LOADED:
                // INVISIBLE keeps the bar's space in the layout, unlike GONE.
                pb.setVisibility(View.INVISIBLE);
                break;
            case LOADING:
                pb.setVisibility(View.VISIBLE);
                break;
            case EMPTYDATA:
                pb.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
