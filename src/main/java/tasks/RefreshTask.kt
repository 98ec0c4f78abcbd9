package tasks

import token.RefreshScheduler

// The token refresh of one app, run by its scheduler.
class RefreshTask(val scheduler: RefreshScheduler, val appName: String)
