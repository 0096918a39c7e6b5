/*
 * Part of the backend stand-in (see YpServer): the operations of the shared base screens (settings, password and phone changes, profile fields, income, invite, case books, versions, conversations).
 */
package com.zenmevo.stub.server;

class BaseOps {

    static void register(final YpServer s) {
    }
}
