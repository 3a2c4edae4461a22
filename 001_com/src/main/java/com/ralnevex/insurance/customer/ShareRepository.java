/*
 * Process-wide access point that turns outgoing messages into share requests and passes them to a
 * registry. init builds a single ShareComponent once, and getInstance gets the repository from it,
 * throwing IllegalStateException if init has not run. The constructor registers the route service.
 * onResult builds a request from the message and submits it, with the callback result, to the
 * registry target chosen by the message's channel id.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class ShareRepository implements ResultCallback5 {

    public final ModelFactory ioScheduler;
    public final ModelFactory mainScheduler;
    public final ShareRegistry registry;
    public final ShareTracker tracker;
    /**
     * Volatile so that the double-checked locking in init works: a thread that reads a non-null
     * value also sees the fully built component.
     */
    public static volatile ShareComponent instance;

    public ShareRepository(
            ModelFactory ioScheduler,
            ModelFactory mainScheduler,
            ShareRegistry registry,
            ShareTracker tracker,
            RouteService routeService) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.registry = registry;
        this.tracker = tracker;

        routeService.register();
    }

    /**
     * Protocol-backed media return their own types as a read-only view; any other media is treated
     * as supporting only the single "proto" type.
     */
    public static Set<MediaType> getSupportedMedia(ShareMedia medias) {
        if (medias instanceof ProtoShareMedia) {
            return Collections.unmodifiableSet(((ProtoShareMedia)medias).getMediaTypes());
        }
        return Collections.singleton(MediaType.of("proto"));
    }

    public ShareTracker getTracker() {
        return tracker;
    }

    public static ShareRepository getInstance() {
        ShareComponent component = instance;
        if (component == null) {
            throw new IllegalStateException("Not initialized!");
        } else {
            return component.getRepository();
        }
    }

    public static void init(Context context) {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from building two components; later calls with another context are ignored.
            synchronized (ShareRepository.class) {
                if (instance == null) {
                    instance = ShareComponentBuilder.builder()
                            .context(context)
                            .build();
                }
            }
        }
    }

    public ShareTarget createTarget(ShareMedia target) {
        return new ShareTargetImpl(
                getSupportedMedia(target),
                ShareInfoBuilder.builder()
                        .title(target.getName())
                        .extras(target.getExtras())
                        .build(),
                this
        );
    }

    /**
     * Asks both factories for a scheduler on each call, then copies the message id, name, extras
     * and channel key into the request.
     */
    public final ShareRequest buildRequest(MessageWriter message) {
        return ShareRequestBuilder.builder()
                .ioScheduler(ioScheduler.get())
                .mainScheduler(mainScheduler.get())
                .id(message.getId())
                .payload(new RequestPayload(
                        message.getName(),
                        message.getExtras()
                ))
                .target(message.getChannel().getKey())
                .build();
    }

    @Override
    public void onResult(MessageWriter message, CallbackResult result) {
        registry.submit(
                message.getSender().getTarget(message.getChannel().getChannelId()),
                buildRequest(message),
                result
        );
    }

}
