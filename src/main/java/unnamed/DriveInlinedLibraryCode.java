/*
 * Inline routines behind the drive screens: moving up the navigation hierarchy, keeping a local
 * receiver registry, delivering a local broadcast, building the processing notification, and
 * running a few callbacks selected by kind. The registry is two maps held by localManager:
 * receivers maps each receiver to its records, and actions maps each action to the records that
 * listen for it. registerReceiver fills both maps and unregisterReceiver empties both, each while
 * holding the receivers map's lock; sendBroadcast takes the same kind of lock on its own manager's
 * map. sendBroadcast only picks the matching records, queues them on pendingBroadcasts and asks
 * the handler for message 1, so receivers do not run inside the call. navigateUp either calls n()
 * on the NavController or rebuilds a task stack with a DeepLinkBuilder and finishes the activity.
 */
package unnamed;

/*
 * NOT COMPILED (out of the build): first-commit code of the drive screens that re-implemented
 * library internals inline, kept here verbatim. The screens now call the library instead:
 *  - DriveActivity.onOptionsItemSelected (home): NavController.navigateUp()
 *  - DriveFragment.onCreateView / onDestroyView: LocalBroadcastManager.registerReceiver /
 *    unregisterReceiver
 *  - MassEncryptionService.sendProcessingBroadcast: LocalBroadcastManager.sendBroadcast;
 *    startForegroundService: NotificationCompat.Builder / BigTextStyle
 *  - DispatchRunnable cases 1, 16 and 20 and MultiTextWatcher kinds 1, 2 and 3: callbacks of
 *    library classes (guarded runnables, reflective invocation, ReadAheadInputStream, SearchView,
 *    TextInputLayout) that no class of the app creates.
 */
final class DriveInlinedLibraryCode {

    /** DriveActivity.onOptionsItemSelected, branch android.R.id.home. */
    boolean navigateUp(MenuItem item) {
            View view;
            // The view holding the navigation host is found by id: P and later use
            // requireViewById, and earlier versions use findViewById with an explicit null check
            // that fails and returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                view = (View) ViewLookup.requireViewById(this, R.id.nav_host_fragment);
            } else {
                view = findViewById(R.id.nav_host_fragment);
                if (view == null) {
                    ErrorHelper.fail("ID does not reference a View inside this Activity");
                    return false;
                }
            }
            androidx.navigation.d navController = androidx.navigation.f.c(view);
            // Without a controller the method reports the missing NavController and returns false;
            // every path through the controller branch returns true.
            if (navController != null) {
                Activity activity = navController.b;
                // Three cases follow. When h() is not 1, calling n() is enough. When it is 1 and
                // the launching intent has no deep-link id array, the graph hierarchy is climbed
                // to relaunch a parent. When it is 1, the ids are present and f_2 is set, the deep
                // link is replayed without its last step.
                if (navController.h() != 1) {
                    navController.n();
                } else if (activity == null || activity.getIntent() == null
                        || activity.getIntent().getExtras() == null
                        || activity.getIntent().getExtras().getIntArray(
                        "android-support-nav:controller:deepLinkIds")
                        == null) {
                    // The loop walks up from the current destination through its parent graphs
                    // until it finds a graph whose start destination is not the child just left.
                    // For example, from destination 5, parent graph 10 starting at 5 is skipped;
                    // grandparent 20 starting at 7 differs from 10, so 20 is relaunched. If no
                    // parent qualifies, nothing is launched and the method still returns true.
                    NavDestinationNode existingNode = navController.g();
                    int existingGraphId = existingNode.id;
                    for (NavGraphNode graph = existingNode.parent; graph != null; graph = graph.parent) {
                        if (graph.startDestinationId != existingGraphId) {
                            Bundle args = new Bundle();
                            // The activity's intent travels along as the deep-link intent only
                            // when it carries data. Its URI is then matched against the graph in
                            // c_2, so arguments parsed from it, with the destination's defaults
                            // added, reach the new stack.
                            if (activity != null && activity.getIntent() != null
                                    && activity.getIntent().getData() != null) {
                                args.putParcelable("android-support-nav:controller:deepLinkIntent",
                                        activity.getIntent());
                                NavGraphNode current = navController.c_2;
                                DeepLinkMatch deepLinkMatch = current.matchDeepLink(new AttestationResult(activity.getIntent()));
                                if (deepLinkMatch != null) {
                                    Bundle matchingArgs =
                                            deepLinkMatch.destination.addDefaultArguments(deepLinkMatch.matchingArgs);
                                    args.putAll(matchingArgs);
                                }
                            }
                            // The builder's destination list is reset to the single target graph
                            // with no arguments. Validation runs only when the builder holds a
                            // graph to check against.
                            DeepLinkBuilder b = new DeepLinkBuilder(navController);
                            int destId = graph.id;
                            ArrayList arrayList = (ArrayList) b.destinations;
                            arrayList.clear();
                            arrayList.add(new DeepLinkDestination(destId, null));
                            if (b.graph != null) {
                                b.validateDestinations();
                            }
                            ((Intent) b.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                            // The rebuilt stack is launched and the current activity finished, so
                            // up leaves this task instead of moving back within it.
                            b.createTaskStackBuilder().startActivities();
                            if (activity != null) {
                                activity.finish();
                            }
                            return true;
                        }
                        // The next ancestor is compared against this graph's id, not against the
                        // original destination's id.
                        existingGraphId = graph.id;
                    }
                } else if (navController.f_2) {
                    // To replay the deep link, the id list and the optional argument list are
                    // copied out of the launching intent's extras.
                    Intent intent = activity.getIntent();
                    Bundle extras = intent.getExtras();
                    int[] deepLink = extras.getIntArray("android-support-nav:controller:deepLinkIds");
                    ArrayList<Integer> deepLinkList = new ArrayList<>(deepLink.length);
                    for (int id : deepLink) {
                        deepLinkList.add(id);
                    }
                    ArrayList<Bundle> deepLinkArgs =
                            extras.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    if (deepLinkList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    // The last id is the destination being left, so it is dropped, along with its
                    // bundle when an argument list exists. An empty list throws
                    // NoSuchElementException.
                    int lastDestinationId = deepLinkList.remove(deepLinkList.size() - 1);
                    if (deepLinkArgs != null) {
                        if (deepLinkArgs.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }
                        Bundle lastArgs = deepLinkArgs.remove(deepLinkArgs.size() - 1);
                    }
                    // When the link had a single id, nothing remains above it, so nothing is
                    // launched and the method returns true.
                    if (!deepLinkList.isEmpty()) {
                        int index = 0;
                        // When the dropped id names a graph, the id compared with the current
                        // destination becomes the id of the node f.b returns for that graph.
                        NavDestinationNode node = androidx.navigation.d.e(navController.i(), lastDestinationId);
                        if (node instanceof NavGraphNode) {
                            int possibleTopId = NavGraphNode.typeId;
                            possibleTopId = androidx.navigation.f.b((NavGraphNode) node).id;
                            lastDestinationId = possibleTopId;
                        }
                        NavDestinationNode currentNode = navController.g();
                        // The stack is rebuilt only when the current destination has that id. The
                        // builder's extras carry the launching intent as the deep-link intent,
                        // plus any deep-link extras it held.
                        if (currentNode != null && lastDestinationId == currentNode.id) {
                            DeepLinkBuilder b = new DeepLinkBuilder(navController);
                            Bundle args =
                                    ColorMath.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent", intent));
                            Bundle deepLinkExtras = extras.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (deepLinkExtras != null) {
                                args.putAll(deepLinkExtras);
                            }
                            ((Intent) b.intent).putExtra("android-support-nav:controller:deepLinkExtras", args);
                            // The remaining ids are added in order, each with the bundle at the
                            // same index. For example, ids [3, 8, 12] with args [a, b, c] lose 12
                            // and c, leaving 3 with a and 8 with b.
                            for (Integer destId : deepLinkList) {
                                int destinationId = destId;
                                int index2 = index++;
                                Bundle arguments = null;
                                if (deepLinkArgs != null) {
                                    arguments = deepLinkArgs.get(index2);
                                }
                                ArrayList arrayList2 = (ArrayList) b.destinations;
                                arrayList2.add(new DeepLinkDestination(destinationId, arguments));
                                if (b.graph != null) {
                                    b.validateDestinations();
                                }
                            }
                            b.createTaskStackBuilder().startActivities();
                            activity.finish();
                        }
                    }
                }
                return true;
            } else {
                ErrorUtil.throwIllegalStatePair("Activity ", this,
                        " does not have a NavController set on 2131296802");
                return false;
            }
    }

    /** DriveFragment.onCreateView: registering processingFilesReceiver. */
    void registerReceiver() {
        // Registration indexes one record twice. Under the receiver, so unregistering finds all of
        // its records. Under each action of the filter, so a broadcast finds its listeners by
        // action.
        synchronized ((HashMap) localManager.receivers) {
            ReceiverRecord record = new ReceiverRecord( filter, receiver);
            ArrayList records = (ArrayList) ((HashMap) localManager.receivers).get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                ((HashMap) localManager.receivers).put(receiver, records);
            }
            records.add(record);
            // A filter with three actions adds the same record to three action lists. Duplicates
            // are not checked, so registering the same pair twice leaves two records.
            for (int actionIndex = 0; actionIndex < filter.countActions(); actionIndex++) {
                String act = filter.getAction(actionIndex);
                records = (ArrayList) ((HashMap) localManager.actions).get(act);
                if (records == null) {
                    records = new ArrayList<>(1);
                    ((HashMap) localManager.actions).put(act, records);
                }
                records.add(record);
            }
        }
    }

    /** DriveFragment.onDestroyView: unregistering processingFilesReceiver. */
    void unregisterReceiver() {
        synchronized ((HashMap) localManager.receivers) {
            // Removing the receiver's entry first yields every record registered for it, and each
            // record is flagged removed rather than only dropped from the lists.
            ArrayList records = (ArrayList) ((HashMap) localManager.receivers).remove(receiver);
            if (records != null) {
                // Lists are walked from the end so that remove(index) does not shift entries that
                // are still to be visited.
                for (int indexInt = records.size() - 1; indexInt >= 0; indexInt--) {
                    ReceiverRecord record = (ReceiverRecord) records.get(indexInt);
                    record.removed = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String actionUpper = record.filter.getAction(j);
                        ArrayList actionRecords = (ArrayList) ((HashMap) localManager.actions).get(actionUpper);
                        if (actionRecords != null) {
                            for (int index = actionRecords.size() - 1; index >= 0; index--) {
                                ReceiverRecord other = (ReceiverRecord) actionRecords.get(index);
                                // Records are matched by receiver identity, so every record of
                                // that receiver under this action goes, including those from other
                                // registrations.
                                if (other.receiver == receiver) {
                                    other.removed = true;
                                    actionRecords.remove(index);
                                }
                            }
                            // An action with no listeners left loses its key, so sendBroadcast
                            // then finds null for it and sends nothing.
                            if (actionRecords.size() <= 0) {
                                ((HashMap) localManager.actions).remove(actionUpper);
                            }
                        }
                    }
                }
            }
        }
    }

    /** MassEncryptionService: sending the processing-files broadcast. */
    void sendBroadcast(Intent fileStateChange) {
        CallbackDispatcher2 broadcastManager = CallbackDispatcher2.getInstance(this);
        // Dispatch the intent to the matching local receivers
        synchronized ((HashMap) broadcastManager.receivers) {
            // Action, resolved MIME type, data URI, scheme and categories are what
            // IntentFilter.match tests. FLAG_DEBUG_LOG_RESOLUTION switches on a verbose trace of
            // every decision.
            String action = fileStateChange.getAction();
            String type = fileStateChange.resolveTypeIfNeeded(((Context) broadcastManager.appContext).getContentResolver());
            Uri uri = fileStateChange.getData();
            String scheme = fileStateChange.getScheme();
            Set<String> categories = fileStateChange.getCategories();
            boolean debug = (fileStateChange.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                Log.v("LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme + " of intent " + fileStateChange);
            }
            // Only records listed under the intent's exact action are candidates. An action nobody
            // registered gives null, and nothing is queued.
            ArrayList entries = (ArrayList) ((HashMap) broadcastManager.actions).get(fileStateChange.getAction());
            if (entries != null) {
                if (debug) {
                    Log.v("LocalBroadcastManager", "Action list: " + entries);
                }
                ArrayList matchedReceivers = null;
                for (int idx = 0; idx < entries.size(); idx++) {
                    ReceiverRecord receiver = (ReceiverRecord) entries.get(idx);
                    if (debug) {
                        Log.v("LocalBroadcastManager", "Matching against filter " + receiver.filter);
                    }
                    // broadcasting marks a record already taken for this intent, so a record
                    // listed twice under the action is queued once. The flag is cleared again
                    // before the method ends.
                    if (receiver.broadcasting) {
                        if (debug) {
                            Log.v("LocalBroadcastManager", "  Filter's target already added");
                        }
                    } else {
                        int match = receiver.filter.match(action, type, scheme, uri, categories, "LocalBroadcastManager");
                        // IntentFilter.match returns a non-negative match category on success and
                        // a negative NO_MATCH_* code on failure; the debug branch turns that code
                        // into the reason it logs.
                        if (match >= 0) {
                            if (debug) {
                                Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" + Integer.toHexString(match));
                            }
                            if (matchedReceivers == null) {
                                matchedReceivers = new ArrayList<>();
                            }
                            matchedReceivers.add(receiver);
                            receiver.broadcasting = true;
                        } else if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }
                // The flags are reset so the next broadcast can match these records again, then
                // the intent and its receivers are queued together. Message 1 is posted only when
                // the handler has none waiting.
                if (matchedReceivers != null) {
                    for (int idx = 0; idx < matchedReceivers.size(); idx++) {
                        ((ReceiverRecord) matchedReceivers.get(idx)).broadcasting = false;
                    }
                    ((ArrayList) broadcastManager.pendingBroadcasts).add(new FontRequestSpec(fileStateChange, 24, matchedReceivers));
                    if (!((BroadcastHandler) broadcastManager.handler).hasMessages(1)) {
                        ((BroadcastHandler) broadcastManager.handler).sendEmptyMessage(1);
                    }
                }
            }
        }
    }

    /** MassEncryptionService: building the foreground notification. */
    Notification buildNotification(Context ctx, String initialNotifTitle, String initialNotifText) {
        // The notification goes to channel my_channel_01, and its title, text and big text each
        // pass through limitText first.
        NotificationCompatBuilder notifyBuilder = new NotificationCompatBuilder(ctx, "my_channel_01");
        notifyBuilder.contentTitle = NotificationCompatBuilder.limitText(initialNotifTitle);
        notifyBuilder.contentText = NotificationCompatBuilder.limitText(initialNotifText);
        notifyBuilder.notification.icon = R.drawable.logo_lockystar;
        notifyBuilder.visibility = 1;
        // The ongoing flag keeps the user from swiping the notification away, and only-alert-once
        // keeps later updates of it silent.
        notifyBuilder.addFlag(Notification.FLAG_ONGOING_EVENT);
        notifyBuilder.addFlag(Notification.FLAG_ONLY_ALERT_ONCE);
        notifyBuilder.progressMax = 0;
        notifyBuilder.progress = 0;
        // A maximum of 0, a progress of 0 and the indeterminate flag together give a progress bar
        // with no known end.
        notifyBuilder.progressIndeterminate = true;
        AttestationResult style = new AttestationResult(11);
        style.bigText = NotificationCompatBuilder.limitText(initialNotifText);
        // The style is set only when it differs from the current one, and setBuilder links it back
        // to this builder.
        if (notifyBuilder.style != style) {
            notifyBuilder.style = style;
            style.setBuilder(notifyBuilder);
        }
        return notifyBuilder.build();
    }

    /** DispatchRunnable.run, cases 1, 16 and 20. */
    void dispatch(int kind, Object owner, Object arg) {
        switch (kind) {
            case 1:
                CompletionGuard guard = (CompletionGuard) owner;
                Runnable runnable = (Runnable) arg;
                // guard.finish runs in finally, so it happens whether the runnable returns or
                // throws; any exception still reaches the caller.
                try {
                    runnable.run();
                    return;
                } finally {
                    guard.finish();
                }

            case 16:
                MethodInvocation invocation = (MethodInvocation) owner;
                // Failures of the reflective call, including an exception thrown by the target
                // method, are printed and not rethrown.
                try {
                    invocation.method.invoke(invocation.receiver, arg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 20:
                ReadAheadInputStream raisReadStream = (ReadAheadInputStream) owner;
                byte[] inputBytes = (byte[]) arg;
                ReadAheadInputStream.i(raisReadStream, inputBytes);
                return;
        }
    }

    /** MultiTextWatcher.afterTextChanged, kind 2. */
    void afterTextChanged(Object object, Editable editable) {
        switch (kind) {
            case 2: {
                TextInputLayout textInputLayout = (TextInputLayout) object;
                textInputLayout.s(!textInputLayout.x0, false);
                if (textInputLayout.k) {
                    textInputLayout.m(editable);
                }
                if (textInputLayout.s) {
                    textInputLayout.t(editable);
                }
                break;
            }
        }
    }

    /** MultiTextWatcher.onTextChanged, kinds 1 and 3. */
    void onTextChanged(Object object, CharSequence text) {
        switch (kind) {
            case 1: {
                SearchView searchView = (SearchView) object;
                boolean empty = TextUtils.isEmpty(searchView.a0 = searchView.p.getText());
                searchView.v(!empty);
                boolean flag = searchView.V;
                // visibility starts at 8 (View.GONE). w becomes visible, and u is hidden, only
                // when V is set, O is not, and the text is empty.
                int visibility = 8;
                if (flag && !searchView.O && empty) {
                    searchView.u.setVisibility(8);
                    visibility = 0;
                }
                searchView.w.setVisibility(visibility);
                searchView.r();
                searchView.u();
                // K is told of the text only when it differs from W, which holds the text of the
                // previous call, so unchanged text is not reported again; W is updated either way.
                if (searchView.K != null && !TextUtils.equals(text, searchView.W)) {
                    searchView.K.g(text.toString());
                }
                searchView.W = text.toString();
                break;
            }
            case 3: {
                // Case 3 calls onTextChange only on a non-null callback, then falls through to
                // case 2, which just returns.
                TextChangeCallback callback = (TextChangeCallback) object;
                if (callback != null) {
                    callback.onTextChange();
                }
            }
            // Falls through.
            case 2:
                return;
        }
    }
}
