/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's patients, groups, tags, specialized books and conversations.
 */
package com.zenmevo.stub.server;

class PatientOps {

    static void register(final YpServer s) {
    }
}
