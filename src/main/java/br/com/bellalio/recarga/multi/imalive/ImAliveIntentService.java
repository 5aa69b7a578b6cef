package br.com.bellalio.recarga.multi.imalive;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import br.com.bellalio.recarga.multi.bean.imalive.ImAliveBean;

import com.bugsense.trace.BugSenseHandler;

import unnamed.AppStrings;
import unnamed.ImAliveAction;
import unnamed.ImAliveHelper;
import unnamed.LogHelper;
import unnamed.PreferenceHelper;
import unnamed.SplashLoader;
import unnamed.SplashResult;

public class ImAliveIntentService extends IntentService {

	private static final String TAG = "ImAliveIntentService";

	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.debug(TAG, "IAM_ALIVE ImAliveIntentService.onCreate");
	}

	public static void start(Context context, ImAliveAction action) {
		LogHelper.debug(TAG, "IAM_ALIVE ImAliveIntentService.start: [action: " + action + "]");

		Intent intent = new Intent(context, ImAliveIntentService.class);
		// The action travels as the enum name so shouldSendImAlive can compare it with
		// ImAliveAction.ACTION_INTERNAL_NOTIFICATION.name().
		intent.setAction(action.name());

		context.startService(intent);
	}

	public ImAliveIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogHelper.debug(TAG, "IAM_ALIVE ImAliveIntentService.onHandleIntent");
		
		// A null intent carries no action, so there is nothing to send.
		if (intent == null) {
			return;
		}
		
		sendImAlive(getApplicationContext(), intent.getAction());
	}

	public void sendImAlive(Context context, String action) {
		LogHelper.debug(TAG, "IAM_ALIVE ImAliveIntentService.sendImAlive - [action: " + action + "]");

		// Não enviar nenhuma request caso o im alive já esteja registrado,
		// exceto para ACTION_INTERNAL_NOTIFICATION
		final boolean shouldSendImAlive = shouldSendImAlive(context, action);

		// An early return here means no network request is made at all.
		if (shouldSendImAlive == false) {
			LogHelper.debug(TAG, "IAM_ALIVE - sendImAlive: Im alive is already registered.");
			return;
		}

		LogHelper.debug(TAG, "IAM_ALIVE - ImAliveIntentService.sendImAlive: Trying register im alive!");
		
		try {

			SplashLoader splashLoader = new SplashLoader(context);
			
			// Request para registrar o im alive
			final ImAliveBean request = ImAliveHelper.createImAliveBean(context);
			request.setTriggerAction(action);

			final SplashResult response = splashLoader.registerImAlive(request);

			// A null response skips both branches, so nothing is logged and registration stays
			// unmarked.
			if (response != null) {

				// Callback onError
				if ((response.headers != null && //
						response.statusCode >= 200 && response.statusCode < 300 && //
								response.headers.containsKey("X-MIP-VALIDATE")) == false) {

					// Built only for failures, for example status 500, or status 200 without the
					// X-MIP-VALIDATE header.
					final StringBuilder msgBuilder = new StringBuilder("IAM_ALIVE - onError:onSuccess.");
					msgBuilder.append("[statusCode: " + response.statusCode + "]");
					msgBuilder.append("[headers.size: " + (response.headers != null ? response.headers.size() : 0) + "]");

					if (response.headers != null) {
						msgBuilder.append("[headers.(X-MIP-VALIDATE): " + response.headers.get("X-MIP-VALIDATE") + "]");
					}

					LogHelper.debug(TAG, msgBuilder.toString());
				}
				else {
					// Setar flag para reconhecer que o usuário já registrou
					// im alive
					LogHelper.debug(TAG, "IAM_ALIVE - onSuccess: Im alive registered!!!");
					// Reached only on success, so a failed or thrown attempt leaves registration
					// unmarked and the next trigger tries again.
					ImAliveHelper.markImAliveRegistered(context);
					ImAliveHelper.updateImAliveState(context);
				}
			}

		}
		catch (Exception e) {
			// Every exception in the request path ends here and is never rethrown, so the service
			// just finishes this intent.
			BugSenseHandler.sendExceptionMessage(TAG, "IAM_ALIVE - Error trying send ImAlive!", e);
			LogHelper.error(TAG, "IAM_ALIVE - Error trying send ImAlive!");
		}

	}

	private boolean shouldSendImAlive(Context context, String action) {
		// The || short-circuits, so the internal-notification action sends without reading the
		// preference.
		return (ImAliveAction.ACTION_INTERNAL_NOTIFICATION.name().equals(action) || isImAliveNotRegistered(context));
	}

	private boolean isImAliveNotRegistered(Context context) {
		// A missing preference defaults to false, so a fresh install counts as not registered.
		return PreferenceHelper.getBoolean(context, AppStrings.prefKey_imAlreadyLive, false) == false;
	}

}
