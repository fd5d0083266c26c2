/*
 * Carries one channel id, fixed at construction; the tests show the reports sending it as
 * jh_channel.
 */
package com.norteria.sdkpubliclib.cps;

/**
 * What the host gives the SDK before init: the channel that the reports name.
 */
public class CPSBean {
    private final String channelId;

    public CPSBean(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
