/*
 * Lists the videos of one category child by asking the list API for its first page and showing
 * each video's title. refreshData posts the request through HttpClient, whose answer comes back on
 * the main thread to onHttpResponseReceived; that replaces the video list and refills the adapter
 * in the same order, so a row's position indexes the video list. Every callback returns early once
 * the fragment is detached, because getActivity and getString need an attached fragment.
 */
package com.elnonix.gametv.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnonix.gametv.R;
import com.elnonix.gametv.activity.DetailVideoActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.http.HttpClient;
import com.elnonix.gametv.http.HttpResponseListener;
import com.elnonix.gametv.model.VideoItem;
import com.elnonix.gametv.service.ServiceRequest;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.MessageBox;
import com.elnonix.gametv.util.ServiceException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;

/**
 * One tab of the home screen: the videos of the category child given in the "id" argument. A tap
 * opens DetailVideoActivity with the video's id in CMD_CODE.
 */
public class LDLMListVideoAOEFragment extends Fragment implements HttpResponseListener {
    /**
     * Kept parallel to the adapter's titles; the click handler reads the video at the clicked
     * position.
     */
    private ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_list_video, container, false);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), DetailVideoActivity.class);
                i.putExtra("CMD_CODE", videos.get(position).id);
                startActivity(i);
            }
        });
        // Requested again each time the view is built.
        refreshData();
        return listView;
    }

    /**
     * Reloads the list; does nothing until the fragment is attached.
     */
    public void refreshData() {
        if (!isAdded()) {
            return;
        }
        String categoryId = getArguments().getString("id");
        // The category id goes both in the URL and in the JSON body: page 1 of 10 videos, sort and
        // filter 0, and an empty id.
        HttpPost post = ServiceRequest.createPost(Constraint.API_GET_LIST_VIDEO + "&id=" + categoryId,
                ServiceRequest.getListVideo("getlistvideo", categoryId, "", 1, 10, 0, 0).toJson());
        HttpClient.sendRequest("getlistvideo", post, this);
    }

    @Override
    public void onHttpResponseReceived(String cmd, String response) {
        // The answer can arrive after the user has left the tab.
        if (!isAdded()) {
            return;
        }
        Type type = new TypeToken<ServiceResult<ArrayList<VideoItem>>>() {
        }.getType();
        try {
            ArrayList<VideoItem> result = JsonUtil.toObjectResultT(response, type);
            // A successful answer with a null result leaves the current list on screen.
            if (result != null) {
                videos = result;
                adapter.clear();
                for (VideoItem video : videos) {
                    adapter.add(video.title);
                }
            }
        } catch (ServiceException e) {
            // A refusal or an unparsable body shows its message as a toast, and the list stays as
            // it was.
            MessageBox.showToast(getActivity(), e.getErrorMessage());
        }
    }

    @Override
    public void onHttpError(String cmd, int errorCode, String errMsg) {
        if (isAdded()) {
            MessageBox.showToast(getActivity(), getString(R.string.msg_http_error));
        }
    }

    @Override
    public void onHttpAborted() {
        if (isAdded()) {
            MessageBox.showToast(getActivity(), getString(R.string.msg_http_abort));
        }
    }
}
