/*
 * List adapter fed from chat events. add() takes the sender's name from the message's JSON
 * "frominfo" attribute and the text from its body, appends a LiveChatItem and refreshes the list.
 * getView then shows the items row by row, reusing recycled views.
 */
package live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.TextMessageBody;
import com.enterprise.app.R;
import com.enterprise.classes.LiveChatItem;
import com.hx.im.RefreshEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The viewers' comments shown over the broadcaster's camera, oldest first: sender name and text.
 */
public class TanmuAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<LiveChatItem> items = new ArrayList<LiveChatItem>();

	public TanmuAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/** Adds the chat message of a RefreshEvent; other events are ignored. */
	public void add(Object event) {
		// The empty RefreshEvent posted after chat login carries no message and is dropped here,
		// as is any other kind of event object.
		if (!(event instanceof RefreshEvent) || ((RefreshEvent) event).message == null) {
			return;
		}
		// The name stays empty when the attribute is missing, is not valid JSON or has no "name"
		// field, so the row then shows only the colon.
		String name = "";
		String frominfo = ((RefreshEvent) event).message.getStringAttribute("frominfo", "");
		if (!TextUtils.isEmpty(frominfo)) {
			try {
				name = new JSONObject(frominfo).optString("name");
			} catch (JSONException e) {
				// no sender name
			}
		}
		// The text is read from the body as a TextMessageBody, so add expects text messages. Items
		// are only ever appended; nothing here removes them.
		items.add(new LiveChatItem(name, ((TextMessageBody) ((RefreshEvent) event).message.getBody()).getMessage()));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id; it stays stable because items are only appended.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled row is reused as it is. Both text views are overwritten on every call, so
			// no earlier content remains.
			view = inflater.inflate(R.layout.listitem_liveroom_chat, parent, false);
		}
		LiveChatItem item = items.get(position);
		((TextView) view.findViewById(R.id.nameTxt)).setText(item.getName() + ":");
		((TextView) view.findViewById(R.id.contentTxt)).setText(item.getContent());
		return view;
	}
}
