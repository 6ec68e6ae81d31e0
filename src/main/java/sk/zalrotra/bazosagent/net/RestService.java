/*
 * Runs ad-related requests on an IntentService worker thread. One action fetches an ad's detail
 * page and copies its fields into the stored Item row. Another sends a message through
 * ArticleClient.sendMail and stores it as a Message afterwards. A null intent is ignored, and any
 * other action is handed to VerificationService. Both handlers report progress as EventBus
 * started, success and error events, give different error payloads to network and other failures,
 * and never throw to the caller.
 */
package sk.zalrotra.bazosagent.net;

import android.content.Intent;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.IOException;

import sk.zalrotra.bazosagent.events.GetArticleDetailErrorEvent;
import sk.zalrotra.bazosagent.events.GetArticleDetailStartedEvent;
import sk.zalrotra.bazosagent.events.GetArticleDetailSuccessEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazoscore.AuthException;
import sk.zalrotra.bazoscore.records.SendEmailStartedEvent;
import sk.zalrotra.bazoscore.records.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.records.SendEmailErrorEvent;
import sk.zalrotra.bazoscore.model.AdDetail;
import sk.zalrotra.bazoscore.service.VerificationService;
import sk.zalrotra.bazoscore.util.Log2;
import sk.zalrotra.bazoscore.util.UrlPatterns;

public class RestService extends VerificationService {

	public RestService() {
		super(RestService.class.getName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			final String action = intent.getAction();
			if ("sk.zalrotra.bazosagent.ACTION_GET_ARTICLE_DETAIL_WITH_HEAD".equals(action)) {
				// The boolean read from the "foo" extra is only passed through to the success
				// event as needsAuth.
				fetchArticleDetail(
						intent.getStringExtra("url"),
						intent.getIntExtra("article_id", -1),
						intent.getBooleanExtra("foo", false)
				);
			} else if ("sk.zalrotra.bazosagent.ACTION_SEND_EMAIL".equals(action)) {
				sendEmail(
						intent.getStringExtra("url"),
						intent.getStringExtra("email"),
						intent.getStringExtra("message"),
						intent.getStringExtra("signature"),
						intent.getStringExtra("idi"),
						intent.getStringExtra("hidden_name"),
						intent.getStringExtra("hidden_value"),
						intent.getStringExtra("bkod"),
						intent.getStringExtra("bid"),
						intent.getIntExtra("article_id", -1)
				);
			} else {
				super.onHandleIntent(intent);
			}
		}
	}

	private void fetchArticleDetail(String articleUrl, int articleId, boolean needsAuth) {
		// An article_id of -1, the default when the extra is missing, ends the call without
		// posting any event.
		if (articleId != -1) {
			try {
				org.greenrobot.eventbus.EventBus.getDefault().post(new GetArticleDetailStartedEvent());
				AdDetail adDetail = ArticleClient.getInstance().fetchAd(articleUrl);
				String coords = adDetail.getLocationUrl();
				// Coordinates stay 0 when the ad has no location url or parseCoordinates returns
				// null; a token that is not a number throws NumberFormatException, which the last
				// handler catches.
				float lat = 0;
				float lng = 0;

				if (!TextUtils.isEmpty(coords)) {
					String[] coordTokens = UrlPatterns.parseCoordinates(coords);
					if(coordTokens != null) {
						lat = Float.parseFloat(coordTokens[0]);
						lng = Float.parseFloat(coordTokens[1]);
					}
				}

				// Overwrites the detail columns of the row with this id; if no row matches,
				// nothing changes and the success event is still posted.
				SQLite.update(Item.class).set(
						AdColumns.titleColumn.eq(adDetail.getTitle()),
						AdColumns.descColumn.eq(adDetail.getDesc()),
						AdColumns.priceColumn.eq(adDetail.getPrice()),
						AdColumns.imageUrlColumn.eq(adDetail.getImageUrl()),
						AdColumns.imageCountColumn.eq(adDetail.getImageCount()),
						AdColumns.sellerColumn.eq(adDetail.getSeller()),
						AdColumns.phoneNumberColumn.eq(adDetail.getPhoneNumber()),
						AdColumns.hasFormColumn.eq(adDetail.hasForm()),
						AdColumns.videoIdColumn.eq(adDetail.getVideoId()),
						AdColumns.localityColumn.eq(adDetail.getLocality()),
						AdColumns.localityCondensedColumn.eq(adDetail.getLocalityCondensed()),
						AdColumns.latColumn.eq(lat),
						AdColumns.longColumn.eq(lng),
						AdColumns.domainColumn.eq(adDetail.getDomain())
				).where(AdColumns.idColumn.eq(articleId)).execute();
				org.greenrobot.eventbus.EventBus.getDefault().post(new GetArticleDetailSuccessEvent(needsAuth));
			} catch (IndexOutOfBoundsException ex) {
				Log2.exception(ex);
				org.greenrobot.eventbus.EventBus.getDefault().post(new GetArticleDetailErrorEvent(false, true));
			} catch (IOException e) {
				Log2.exception(e);
				org.greenrobot.eventbus.EventBus.getDefault().post(new GetArticleDetailErrorEvent(true, false));
			} catch (Exception e) {
				Log2.exception(e);
				org.greenrobot.eventbus.EventBus.getDefault().post(new GetArticleDetailErrorEvent(false, false));
			}
		}
	}

	private void sendEmail(String url, String email, String message, String signature, String idi,
						   String hiddenName, String hiddenVal, String bkod, String bid, int articleId) {
		try {
			org.greenrobot.eventbus.EventBus.getDefault().post(new SendEmailStartedEvent());
			ArticleClient.getInstance().sendMail(url, email, message, idi, hiddenName, hiddenVal, bkod, bid);
			// The message is stored only after sendMail returns normally, so a failed send
			// saves nothing.
			Message msg = new Message();

			msg.setTimestamp(System.currentTimeMillis());
			msg.setContent(message);
			// article_id defaults to -1 when absent, and the Message is still saved with that
			// value.
			msg.setArticleId(articleId);
			msg.save();

			org.greenrobot.eventbus.EventBus.getDefault().post(new SendEmailSuccessEvent());
		} catch (IOException e) {
			Log2.exception(e);
			org.greenrobot.eventbus.EventBus.getDefault().post(new SendEmailErrorEvent(true));
		} catch (AuthException ex) {
			Log2.exception(ex);
			org.greenrobot.eventbus.EventBus.getDefault().post(new SendEmailErrorEvent(ex.getMessage()));
		} catch (Exception e) {
			Log2.exception(e);
			org.greenrobot.eventbus.EventBus.getDefault().post(new SendEmailErrorEvent(false));
		}
	}
}
