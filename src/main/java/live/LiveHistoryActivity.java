package live;

import com.enterprise.activity.LivelistActivity;

/**
 * The home tile's list of the company's interview broadcasts, also shown after a broadcast ends:
 * the list of LivelistActivity, whose rows open the interview's detail.
 */
public class LiveHistoryActivity extends LivelistActivity {
}
