/*
 * One Runnable serves two jobs, chosen by kind. Kind 0 finishes an event record, setting its
 * options and then metadata built from a tracker id and a version, and sends it through the
 * owner's sink. Any other kind builds a model-download log from a ModelDownloadInfo and a
 * DownloadableModel and hands it to the owner's dispatcher. The four payload fields are untyped
 * and cast per branch, so whoever builds the task must match the objects to kind. In the download
 * branch, name, cloud source, hash and model kind go into nested builders, and status codes plus
 * an optional duration go into the log.
 */
package model.codec;

import android.os.SystemClock;

import common.ContextValueLookup;
import common.TaggedLogger;
import downloadlog.DownloadLogBuilder;
import modelinfo.ModelInfoBuilder;
import optional.OptionalValue;
import options.OptionsBuilder;
import remotemodel.DownloadableModel;
import telemetry.EventName;
import telemetry.LogEvent;
import telemetry.ModelDownloadInfo;
import telemetry.ModelDownloadLog;
import telemetry.ModelDownloadLogger;
import telemetry.ModelInfo;
import telemetry.ModelKind;
import telemetry.ModelLogEvent;
import telemetry.ModelOptionsInfo;
import telemetry.ModelSource;
import telemetry.ModelTypeSwitchMap;
import telemetry.RemoteModelLogging;

public final class ModelDownloadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object request;
    public final Object model;
    public final Object extra;

    /**
     * Only stores the arguments; their types are checked by the casts in run, so a mismatch shows
     * up as ClassCastException only when the task runs.
     */
    public ModelDownloadTask(Object target, Object request, Object model, Object extra, int kind) {
            this.kind = kind;
            this.target = target;
            this.request = request;
            this.model = model;
            this.extra = extra;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        Object model = this.model;
        Object request = this.request;
        Object target = this.target;
        // Only kind 0 takes the event branch; every other value, negative ones included, reaches
        // default.
        switch (kind) {
            case 0: {
                EventLogger owner = (EventLogger) target;
                LoggedEvent listener = (LoggedEvent) request;
                EventOptions options = (EventOptions) model;
                String version = (String) extra;
                // Throws NullPointerException here if target was null, before any field of the
                // record is touched.
                owner.getClass();
                EventRecord callback = (EventRecord) listener;
                EventDetails callbackState = callback.details;
                // Options go onto the shared details object before metadata is built and the event
                // is sent, so the sink receives the record with them in place.
                callbackState.options = options;
                TrackerInfo tracker = callbackState.tracker;
                // A null tracker, a null id or an empty id all become "NA", so buildMetadata
                // always gets a non-empty tracker id.
                String trackerId = (tracker == null || tracker.id == null || tracker.id.isEmpty()) ? "NA" : tracker.id;
                callback.metadata = owner.buildMetadata(trackerId, version);
                // listener and callback are the same object, so the sink gets the record that was
                // just filled in.
                owner.sink.send(listener);
                return;
            }
            default: {
                // Every kind other than 0 builds and dispatches a model-download log event.
                ModelDownloadLogger owner = (ModelDownloadLogger) target;
                LogEvent builder = (LogEvent) request;
                ModelDownloadInfo modelInfo = (ModelDownloadInfo) model;
                DownloadableModel remoteModel = (DownloadableModel) extra;
                owner.getClass();
                ModelLogEvent logEvent = (ModelLogEvent) builder;
                logEvent.record.eventName = EventName.MODEL_DOWNLOAD;
                OptionalValue trackerOption = owner.overrideValue;
                // The version passed along is overrideValue's content when present; otherwise it
                // is the value ContextValueLookup finds for owner.context, the same lookup
                // ModelCallTask performs.
                logEvent.metadata = owner.buildMetadata(modelInfo.getTrackerId(),
                        trackerOption.isPresent() ? (String) trackerOption.get() : ContextValueLookup.INSTANCE.lookup(owner.context));

                TaggedLogger logger = RemoteModelLogging.LOGGER;
                com.google.mlkit.common.sdkinternal.k_2 type = modelInfo.getModelType();
                String hash = remoteModel.getModelHash();
                OptionsBuilder optionsBuilder = new OptionsBuilder(2);
                ModelInfoBuilder modelInfoBuilder = new ModelInfoBuilder(1);
                modelInfoBuilder.name = remoteModel.getModelNameForBackend();
                modelInfoBuilder.source = ModelSource.CLOUD;
                // A null hash is stored as an empty string, so the builder's hash is never null.
                if (hash == null) {
                    hash = "";
                }
                modelInfoBuilder.hash = hash;
                // Maps the model's type to the kind reported in the log.
                ModelKind modelKind = null;
                // The model type's ordinal indexes ModelTypeSwitchMap's table. A null type throws
                // NullPointerException here, and any table value other than 1, 2 or 3 gives
                // TYPE_UNKNOWN.
                switch (ModelTypeSwitchMap.$SwitchMap$com$google$mlkit$common$sdkinternal$k_2[type.ordinal()]) {
                    case 1:
                        modelKind = ModelKind.BASE_TRANSLATE;
                        break;
                    case 2:
                        modelKind = ModelKind.BASE_DIGITAL_INK;
                        break;
                    case 3:
                        modelKind = ModelKind.CUSTOM;
                        break;
                    default:
                        modelKind = ModelKind.TYPE_UNKNOWN;
                        break;
                }

                modelInfoBuilder.kind = modelKind;
                // The model info is nested inside the options, and the options inside the download
                // log built below.
                optionsBuilder.modelInfo = new ModelInfo(modelInfoBuilder);
                ModelOptionsInfo modelOptions = new ModelOptionsInfo(optionsBuilder);
                DownloadLogBuilder logBuilder = new DownloadLogBuilder();
                // Status, sub-status and code are copied from modelInfo unchanged.
                logBuilder.status = modelInfo.getStatus();
                logBuilder.subStatus = modelInfo.getSubStatus();
                logBuilder.code = modelInfo.getCode();
                logBuilder.modelOptions = modelOptions;
                // A duration is recorded only for a completed download; otherwise durationMs keeps
                // the builder's default.
                if (modelInfo.isDownloadComplete()) {
                    long startMs = 0;
                    com.google.mlkit.common.sdkinternal.l_2 timeStore = owner.timeStore;
                    startMs = timeStore.e(remoteModel);
                    // A startMs of zero is taken as a missing start time: a message is logged and
                    // durationMs is left unset.
                    if (startMs == 0) {
                        RemoteModelLogging.LOGGER.log("RemoteModelUtils", "Model downloaded without its beginning time recorded.");
                    } else {
                        // Subtraction binds tighter than &, so the mask applies to the difference.
                        // With startMs 5000 and endMs 7500 the duration is 2500, and a negative
                        // difference comes out non-negative.
                        long endMs = timeStore.f(remoteModel);
                        // An endMs of 0 is replaced by the current elapsedRealtime, which is then
                        // handed to timeStore with remoteModel. The difference is meaningful
                        // only if startMs came from the same clock.
                        if (endMs == 0) {
                            endMs = SystemClock.elapsedRealtime();
                            timeStore.g(remoteModel, endMs);
                        }
                        // Elapsed time with the sign bit cleared.
                        logBuilder.durationMs = endMs - startMs & Long.MAX_VALUE;
                    }
                }

                ModelDownloadLog detail = new ModelDownloadLog(logBuilder);
                logEvent.record.downloadDetails = detail;
                // builder and logEvent are the same object, so the dispatched event carries the
                // name, metadata and download details set above.
                owner.dispatcher.dispatch(builder);
                return;
            }
        }
    }
}
