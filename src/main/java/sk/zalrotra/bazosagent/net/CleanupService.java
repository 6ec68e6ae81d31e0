package sk.zalrotra.bazosagent.net;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class CleanupService extends IntentService {
	public CleanupService() {
		super(CleanupService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents with any other action are ignored. from_user defaults to false.
		if ("sk.zalrotra.bazosagent.ACTION_CHECK_DELETED".equals(intent.getAction())) {
			checkDeleted(this, intent.getBooleanExtra("from_user", false));
		}
	}

	// Does no work at the moment and always reports 0.
	static int checkDeleted(Context context, boolean fromUser) {
		return 0;
	}
}
