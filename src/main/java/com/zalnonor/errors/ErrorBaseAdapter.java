package com.zalnonor.errors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnonor.R;
import com.zalnonor.sdk.services.ServiceError;

/**
 * A single error row naming the failure, with a Retry button that asks the listener to retry the
 * service call.
 */
public class ErrorBaseAdapter extends BaseAdapter {

    private Context mContext;
    private ErrorActionListener mErrorActionListener;
    private ServiceError.ErrorType mErrorType;

    public ErrorBaseAdapter(Context context, ErrorActionListener errorActionListener, ServiceError.ErrorType errorType) {
        mContext = context;
        mErrorActionListener = errorActionListener;
        mErrorType = errorType;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return mErrorType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row itself takes no clicks, so the list's item listeners never see it; only Retry acts.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_error, parent, false);
        ((TextView) view.findViewById(R.id.error_text_view)).setText(
                mErrorType == ServiceError.ErrorType.NO_CONNECTION_ERROR ? R.string.error_no_connection : R.string.error_generic);
        view.findViewById(R.id.retry_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorActionListener.retryServiceCall();
            }
        });
        return view;
    }
}
