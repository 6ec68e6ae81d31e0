package sk.zalrotra.bazosagent.net;

import android.content.Intent;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.f.b.q;

import java.io.IOException;

import sk.zalrotra.bazosagent.event.GetArticleDetailErrorEvent;
import sk.zalrotra.bazosagent.event.GetArticleDetailStartedEvent;
import sk.zalrotra.bazosagent.event.GetArticleDetailSuccessEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazoscore.ScraperError;
import sk.zalrotra.bazoscore.event.SendEmailStartedEvent;
import sk.zalrotra.bazoscore.event.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.records.SettingValue;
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
		// A null intent is ignored. Unknown actions fall through to VerificationService.
		if (intent != null) {
			final String action = intent.getAction();
			if ("sk.zalrotra.bazosagent.ACTION_GET_ARTICLE_DETAIL_WITH_HEAD".equals(action)) {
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

	private void fetchArticleDetail(String articleUrl, int articleId, boolean openedByUser) {
		// Without an article_id extra nothing happens, not even a started event.
		if (articleId != -1) {
			try {
				org.greenrobot.eventbus.c_2.a().c(new GetArticleDetailStartedEvent());
				AdDetail adDetail = ArticleClient.getInstance().fetchAdDetail(articleUrl);
				String coords = adDetail.getCoordinates();
				// Coordinates stay 0, 0 when they are absent or cannot be parsed into tokens.
				float lat = 0;
				float lng = 0;

				if (!TextUtils.isEmpty(coords)) {
					String[] coordTokens = UrlPatterns.parseCoordinates(coords);
					if(coordTokens != null) {
						// Fewer than two tokens throws IndexOutOfBoundsException, reported below
						// as error (false, true). A non-numeric token goes to the generic catch.
						lat = Float.parseFloat(coordTokens[0]);
						lng = Float.parseFloat(coordTokens[1]);
					}
				}

				q.a(Item.class).a(
						AdColumns.titleColumn.a(adDetail.getTitle()),
						AdColumns.descColumn.a(adDetail.getDesc()),
						AdColumns.priceColumn.a(adDetail.getPrice()),
						AdColumns.imageUrlColumn.a(adDetail.getImageUrl()),
						AdColumns.imageCountColumn.a(adDetail.getImageCount()),
						AdColumns.sellerColumn.a(adDetail.getSeller()),
						AdColumns.phoneNumberColumn.a(adDetail.getPhoneNumber()),
						AdColumns.hasFormColumn.a(adDetail.hasForm()),
						AdColumns.videoIdColumn.a(adDetail.getVideoId()),
						AdColumns.localityColumn.a(adDetail.getLocality()),
						AdColumns.localityCondensedColumn.a(adDetail.getLocalityCondensed()),
						AdColumns.latColumn.a(lat),
						AdColumns.longColumn.a(lng),
						AdColumns.domainColumn.a(adDetail.getDomain())
				).b(AdColumns.idColumn.a(articleId)).j();
				org.greenrobot.eventbus.c_2.a().c(new GetArticleDetailSuccessEvent(openedByUser));
			} catch (IndexOutOfBoundsException ex) {
				Log2.exception(ex);
				org.greenrobot.eventbus.c_2.a().c(new GetArticleDetailErrorEvent(false, true));
			} catch (IOException e) {
				Log2.exception(e);
				org.greenrobot.eventbus.c_2.a().c(new GetArticleDetailErrorEvent(true, false));
			} catch (Exception e) {
				Log2.exception(e);
				org.greenrobot.eventbus.c_2.a().c(new GetArticleDetailErrorEvent(false, false));
			}
		}
	}

	private void sendEmail(String url, String from, String message, String signature, String idi,
						   String hiddenName, String hiddenVal, String bkod, String bid, int articleId) {
		try {
			org.greenrobot.eventbus.c_2.a().c(new SendEmailStartedEvent());
			ArticleClient.getInstance().submitEmail(url, from, message, idi, hiddenName, hiddenVal, bkod, bid);
			// The message is stored only after submitEmail returns normally, so a failed send
			// saves nothing.
			Message msg = new Message();

			msg.setTimestamp(System.currentTimeMillis());
			msg.setContent(message);
			msg.setArticleId(articleId);
			msg.a();

			org.greenrobot.eventbus.c_2.a().c(new SendEmailSuccessEvent());
		} catch (IOException e) {
			Log2.exception(e);
			org.greenrobot.eventbus.c_2.a().c(new SettingValue(true));
		} catch (ScraperError ex) {
			Log2.exception(ex);
			org.greenrobot.eventbus.c_2.a().c(new SettingValue(ex.getMessage()));
		} catch (Exception e) {
			Log2.exception(e);
			org.greenrobot.eventbus.c_2.a().c(new SettingValue(false));
		}
	}
}
