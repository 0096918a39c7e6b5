/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's own profile, money, lectures and colleagues.
 */
package com.zenmevo.stub.server;

class MeOps {

    static void register(final YpServer s) {
    }
}
