/*
 * Wraps Firebase Realtime Database reads and writes under sessions/<sessionId> as RxJava 2
 * streams. Continuous reads become Flowables: each subscription attaches its own listener, and a
 * Disposable or Cancellable detaches it when the subscriber cancels or the stream ends. One-time
 * reads and writes become Singles that finish from the Firebase completion callback. Nothing
 * touches the database until a subscription happens, so every subscribe issues a fresh read or
 * write. The only state shared between calls is the injected database handle, and every path
 * starts at its root under the session id that the caller passes.
 */
package com.evtenor.mysafetipin.helper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evtenor.mysafetipin.data.model.sample.FirebaseDistance;
import com.evtenor.mysafetipin.data.model.sample.FirebaseFriends;
import com.evtenor.mysafetipin.data.model.sample.FirebaseLocation;
import com.evtenor.mysafetipin.data.model.sample.FirebaseTimelineMessages;
import com.evtenor.mysafetipin.data.model.sample.FirebaseUser;
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs;
import com.evtenor.mysafetipin.data.model.sample.UserMiscData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Cancellable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Holds no state beyond the database handle, so one instance can serve any number of session ids
 * and subscribers at once.
 */
public class FirebaseHelper {
    /**
     * Root handle that every reference in this class is built from; it is assigned once in the
     * constructor and never replaced.
     */
    private FirebaseDatabase firebaseDatabase;

    /**
     * The injection framework supplies the database instance; nothing else configures it here.
     */
    @Inject
    public FirebaseHelper(FirebaseDatabase firebaseDatabase) {
        this.firebaseDatabase = firebaseDatabase;
    }

    /**
     * Emits the whole associatedFriends node as a list, first with the value present when the
     * listener attaches and then again after every change anywhere under that node.
     */
    public Flowable<List<FirebaseFriends>> listenToFriends(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<List<FirebaseFriends>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<FirebaseFriends>> emitter) throws Exception {
                // The reference is built inside subscribe, so each subscriber attaches and later
                // removes its own listener without affecting the others.
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("associatedFriends");

                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A new list is built for each snapshot, so a list that was already
                        // emitted is never changed by a later snapshot.
                        List<FirebaseFriends> friendsList = new ArrayList<>();
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                // A child is kept only if it has a value, a key and a non-null
                                // mapped object; anything else is dropped. Its key is copied onto
                                // the model, so a child stored under "k1" comes out with key "k1".
                                if(child.getValue() != null) {
                                    final FirebaseFriends firebaseFriends = child.getValue(FirebaseFriends.class);
                                    if (child.getKey() != null && firebaseFriends != null) {
                                        firebaseFriends.setKey(child.getKey());
                                        friendsList.add(firebaseFriends);
                                    }
                                }
                            }
                            // The list is emitted even when it is empty, so an emptied node
                            // reaches subscribers as an empty list rather than as silence.
                            emitter.onNext(friendsList);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A permission-denied cancellation returns without signalling anything.
                        // Because Firebase delivers no further snapshots after onCancelled, the
                        // stream then stays open with no new items and no error. The toException()
                        // check runs before getMessage(); every other error terminates the stream
                        // through onError.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                // The listener is attached only after it is fully built. The first snapshot may
                // arrive asynchronously, on the callback thread Firebase uses.
                reference.addValueEventListener(valueEventListener);

                // dispose() detaches the listener from the same reference it was added to. The
                // flag only records that dispose() ran.
                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        reference.removeEventListener(valueEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                // Flowable.create disposes this resource on cancel, onError or onComplete, so the
                // listener is removed on error as well. BUFFER keeps every unconsumed snapshot
                // without limit when downstream is slow.
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Streams user_misc_data as a single mapped object, once on attach and then on each change. An
     * empty node or a mapping that yields null produces no item, unlike the friends list, which
     * emits an empty list.
     */
    public Flowable<UserMiscData> listenUserMiscData(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<UserMiscData>() {
            @Override
            public void subscribe(final FlowableEmitter<UserMiscData> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("user_misc_data");

                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The value is checked before mapping, so an absent node never reaches
                        // getValue(UserMiscData.class) and nothing is emitted for it.
                        if(dataSnapshot.getValue() != null) {
                            final UserMiscData miscData = dataSnapshot.getValue(UserMiscData.class);
                            if (miscData != null) {
                                emitter.onNext(miscData);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Same error rule as the other value listeners: permission denied is
                        // swallowed and the stream stays open; every other error ends it.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                reference.addValueEventListener(valueEventListener);

                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        reference.removeEventListener(valueEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                // Registering the Disposable ties listener removal to cancellation and to
                // termination of the Flowable.
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Reads user_misc_data once. addListenerForSingleValueEvent detaches itself after delivering
     * one snapshot, so there is nothing to remove on dispose. getFirebaseUserDetailsZip relies on
     * this read.
     */
    public Single<UserMiscData> listenUserMiscDataSingle(final String sessionId) {
        return Single.create(new SingleOnSubscribe<UserMiscData>() {
            @Override
            public void subscribe(final SingleEmitter<UserMiscData> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("user_misc_data");

                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // onSuccess is called only when the node holds data and the mapping gives
                        // a non-null object.
                        if (dataSnapshot.getValue() != null) {
                            final UserMiscData miscData = dataSnapshot.getValue(UserMiscData.class);
                            if (miscData != null) {
                                emitter.onSuccess(miscData);
                            }
                        }
                        // The raw snapshot value is logged after the emit attempt, including when
                        // it is null.
                        Timber.tag(FirebaseHelper.class.getSimpleName()).d(
                                "listenFirebaseDbUserRxFlowable() :: DataSnapshot received : " + dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Unlike the Flowables, this Single passes permission-denied errors to
                        // onError as well.
                        emitter.onError(databaseError.toException());
                    }
                });
            }
        });
    }

    /**
     * Streams the location node written by updateLocation and updateLocationAndLocationHistory,
     * emitting one FirebaseLocation per change.
     */
    public Flowable<FirebaseLocation> listenFirebaseLocation(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<FirebaseLocation>() {
            @Override
            public void subscribe(final FlowableEmitter<FirebaseLocation> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference().child("sessions").child(sessionId).child("location");
                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // An absent node gives null here and is skipped below. The local variable
                        // holds a FirebaseLocation despite its name.
                        final FirebaseLocation firebaseUser = dataSnapshot.getValue() == null ? null :
                                dataSnapshot.getValue(FirebaseLocation.class);
                        Timber.tag(FirebaseHelper.class.getSimpleName()).d(
                                "listenFirebaseDbUserRxFlowable() :: DataSnapshot received : " + dataSnapshot.getValue());
                        if (firebaseUser != null) {
                            emitter.onNext(firebaseUser);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A permission-denied error leaves this location stream open with no
                        // further updates; any other error ends it.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                // The first snapshot is delivered after attachment, with whatever location is
                // currently stored.
                reference.addValueEventListener(valueEventListener);

                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        reference.removeEventListener(valueEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                // The listener is removed on cancel or termination through this Disposable.
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits every timeline child as a list, with keys, on attach and after each change to the
     * timeline node. The children are written under timestamp keys by postTimeLineMsg and under
     * push keys by updateTimeLineHistroy.
     */
    public Flowable<List<FirebaseTimelineMessages>> listenFirebaseTimelineMessages(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<List<FirebaseTimelineMessages>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<FirebaseTimelineMessages>> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference().child("sessions").child(sessionId).child("timeline");
                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // A fresh list per snapshot keeps earlier emissions unchanged.
                        final List<FirebaseTimelineMessages> messages = new ArrayList<>();
                        // Empty-string children are skipped; every other child goes through
                        // conversion.
                        for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            if ("".equals(snapshot.getValue())) continue;
                            FirebaseTimelineMessages msgItem = snapshot.getValue(FirebaseTimelineMessages.class);
                            // The database key is stored on the model, so a message stored under
                            // key T comes back with key T.
                            msgItem.setKey(snapshot.getKey());
                            messages.add(msgItem);
                        }
                        // Children arrive in the snapshot's order, which for a reference with no
                        // query ordering is by key. An empty timeline emits an empty list.
                        emitter.onNext(messages);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A permission-denied error ends delivery silently; other errors reach the
                        // subscriber.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                // The listener is attached once per subscription and is removed through the
                // Disposable set below.
                reference.addValueEventListener(valueEventListener);

                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        reference.removeEventListener(valueEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Writes one message at timeline/<timestamp>. setValue replaces whatever is stored there, so
     * two messages with equal timestamps leave only the one written last.
     */
    public Single<Object> postTimeLineMsg(final String sessionId, final TimeLineMsgs timeLineMsgs) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("timeline")
                        .child(timeLineMsgs.getTimestamp()).setValue(timeLineMsgs)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // The empty string is only a completion marker; subscribers
                                    // get no data from the write.
                                    emitter.onSuccess("");
                                } else {
                                    // A failed write, such as one rejected by database rules,
                                    // surfaces as the task's exception.
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Merges the fields from toMap() into the message at timeline/<timestamp>. Keys that are
     * absent from the map keep their stored values, unlike the full replacement in
     * postTimeLineMsg.
     */
    public Single<Object> updateTimeLineMsg(final String sessionId, final TimeLineMsgs timeLineMsgs) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("timeline")
                        .child(timeLineMsgs.getTimestamp())
                        .updateChildren(timeLineMsgs.toMap(), new DatabaseReference.CompletionListener() {
                            @Override
                            public void onComplete(DatabaseError error, DatabaseReference ref) {
                                // With this CompletionListener form, a null error means the update
                                // was committed.
                                if(error == null){
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(error.toException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Emits timeline messages one at a time instead of as a list. Firebase first calls
     * onChildAdded for each existing child, then for each new child, and onChildChanged re-emits a
     * message after it is edited, for example by updateTimeLineMsg.
     */
    public Flowable<TimeLineMsgs> listenTimelineMessages(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<TimeLineMsgs>() {
            @Override
            public void subscribe(final FlowableEmitter<TimeLineMsgs> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("timeline");

                final ChildEventListener childEventListener = new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        // Children stored as the empty string are skipped when added. getValue()
                        // returns an Object, so equals("") matches only a stored string value.
                        if(dataSnapshot.getValue() != null && !dataSnapshot.getValue().equals("")){
                            final TimeLineMsgs timeLineMsg = dataSnapshot.getValue(TimeLineMsgs.class);
                            emitter.onNext(timeLineMsg);
                        }
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        // Only the null check applies on change, so a change to an empty-string
                        // child is still mapped and emitted.
                        if(dataSnapshot.getValue() != null){
                            final TimeLineMsgs timeLineMsg = dataSnapshot.getValue(TimeLineMsgs.class);
                            emitter.onNext(timeLineMsg);
                        }
                    }

                    // Removals are not propagated: subscribers keep items for children that have
                    // since been deleted.
                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    // Moves only matter for ordered queries; this reference has no ordering, so
                    // nothing is done here.
                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Permission denied stops child events without an error signal; other
                        // errors terminate the stream.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                // A ChildEventListener, not a value listener, so each callback carries one child
                // instead of the whole timeline.
                reference.addChildEventListener(childEventListener);

                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        // Removes the child listener from the same reference it was added to.
                        reference.removeEventListener(childEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Reads the whole timeline once and completes with the mapped messages. Unlike
     * listenFirebaseTimelineMessages, no key is copied onto the models here.
     */
    public Single<List<TimeLineMsgs>> getTimeLineMessages(final String sessionId) {
        return Single.create(new SingleOnSubscribe<List<TimeLineMsgs>>() {
            @Override
            public void subscribe(final SingleEmitter<List<TimeLineMsgs>> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("timeline");

                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<TimeLineMsgs> timeLineMsgs = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            // Null and empty-string children are skipped, and so is any child
                            // whose mapping yields null.
                            if (child.getValue() != null && !child.getValue().equals("")) {
                                final TimeLineMsgs timeLineMsg = child.getValue(TimeLineMsgs.class);
                                if (child.getKey() != null && timeLineMsg != null) {
                                    timeLineMsgs.add(timeLineMsg);
                                }
                            }
                        }
                        // The list is emitted even when empty, so a session with no timeline
                        // succeeds with [].
                        emitter.onSuccess(timeLineMsgs);

                        // The snapshot is logged after the Single has already been completed.
                        Timber.tag(FirebaseHelper.class.getSimpleName()).d(
                                "getTimeLineMessages() :: DataSnapshot received : " + dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Any read error, including permission denied, fails the Single.
                        emitter.onError(databaseError.toException());
                    }
                });
            }
        });
    }

    /**
     * Streams the user node as a FirebaseUser, first with the stored value and then after each
     * write, such as one made by either updateUser overload.
     */
    public Flowable<FirebaseUser> listenFirebaseUser(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(final FlowableEmitter<FirebaseUser> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("user");
                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // An absent node maps to null and is not emitted below.
                        final FirebaseUser firebaseUser =
                                dataSnapshot.getValue() != null ? dataSnapshot.getValue(FirebaseUser.class) : null;
                        Timber.tag(FirebaseHelper.class.getSimpleName()).d(
                                "listenFirebaseDbUserRxFlowable() :: DataSnapshot received : " + dataSnapshot.getValue());
                        if (firebaseUser != null) {
                            emitter.onNext(firebaseUser);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A permission-denied error leaves the stream open and silent; other
                        // errors end it.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                // The listener stays attached until the Disposable set below is disposed.
                reference.addValueEventListener(valueEventListener);

                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        reference.removeEventListener(valueEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Reads the user node once. onSuccess is called only when the node holds a value and the
     * mapping gives a non-null user.
     */
    public Single<FirebaseUser> getFirebaseUserDetails(final String sessionId) {
        return Single.create(new SingleOnSubscribe<FirebaseUser>() {
            @Override
            public void subscribe(final SingleEmitter<FirebaseUser> emitter) throws Exception {
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("user");

                reference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // Presence is checked before mapping so an empty node is never converted.
                        if (dataSnapshot.getValue() != null) {
                            final FirebaseUser firebaseUser = dataSnapshot.getValue(FirebaseUser.class);
                            if (firebaseUser != null) {
                                emitter.onSuccess(firebaseUser);
                            }
                        }

                        Timber.tag(FirebaseHelper.class.getSimpleName()).d(
                                "listenFirebaseDbUserRxFlowable() :: DataSnapshot received : " + dataSnapshot.getValue());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Read failures, including permission denied, fail the Single.
                        emitter.onError(databaseError.toException());
                    }
                });
            }
        });
    }

    /**
     * Zip subscribes to both one-time reads, waits for both to succeed, and then copies the
     * battery status from the misc data onto the user. For example, if user_misc_data holds
     * battery status B, the returned user carries B, whatever its own node held. If either read
     * fails, the zipped Single fails. Each call gets a fresh FirebaseUser from its own read, so
     * the mutation touches no shared object.
     */
    public Single<FirebaseUser> getFirebaseUserDetailsZip(final String sessionId) {
        return Single.zip(getFirebaseUserDetails(sessionId), listenUserMiscDataSingle(sessionId), new BiFunction<FirebaseUser, UserMiscData, FirebaseUser>() {
            @Override
            public FirebaseUser apply(FirebaseUser firebaseUser, UserMiscData userMiscData) throws Exception {
                firebaseUser.setBatteryStatus(userMiscData.getBatteryStatus());
                return firebaseUser;
            }
        });
    }

    /**
     * Reads the distance node that updateDistance writes to and maps it as FirebaseDistance.
     */
    public Flowable<FirebaseDistance> listenFirebaseDistance(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<FirebaseDistance>() {
            @Override
            public void subscribe(final FlowableEmitter<FirebaseDistance> emitter) throws Exception {
                // The distance node is replaced as a whole by updateDistance, so each snapshot
                // here is a complete FirebaseDistance.
                final DatabaseReference reference =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId)
                                .child("distance");
                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        // An absent node gives null and is not emitted.
                        final FirebaseDistance firebaseDistance =
                                dataSnapshot.getValue() != null ? dataSnapshot.getValue(FirebaseDistance.class) : null;
                        Timber.tag(FirebaseHelper.class.getSimpleName()).d(
                                "listenFirebaseDbUserRxFlowable() :: DataSnapshot received : " + dataSnapshot.getValue());
                        if (firebaseDistance != null) {
                            emitter.onNext(firebaseDistance);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Permission denied is swallowed; the stream remains open without further
                        // items.
                        if (databaseError.toException() != null &&
                                databaseError.getMessage().contains("Permission denied"))
                            return;
                        emitter.onError(databaseError.toException());
                    }
                };
                // The current distance is delivered once the listener is attached, then again
                // after every change.
                reference.addValueEventListener(valueEventListener);

                Disposable disposable = new Disposable() {
                    boolean isDisposed = false;

                    @Override
                    public void dispose() {
                        reference.removeEventListener(valueEventListener);
                        isDisposed = true;
                    }

                    @Override
                    public boolean isDisposed() {
                        return isDisposed;
                    }
                };
                // Cancelling the subscription runs the Disposable, which detaches the listener.
                emitter.setDisposable(disposable);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Replaces the whole location node with the given object. Unlike
     * updateLocationAndLocationHistory, no history entry is added.
     */
    public Single<Object> updateLocation(final String sessionId, final FirebaseLocation firebaseLocation) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("location")
                        .setValue(firebaseLocation)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // The empty string only signals that the write completed.
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Writes the current location and appends a history entry in one multi-path update, so both
     * paths are committed together or neither is.
     */
    public Single<Object> updateLocationAndLocationHistory(final String sessionId, final FirebaseLocation firebaseLocation) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                // Paths in the update map are relative to this session reference.
                DatabaseReference mRef =
                        firebaseDatabase.getReference()
                                .child("sessions")
                                .child(sessionId);

                Map<String, Object> childUpdates = new HashMap<>();
                // location is set from the model object and a new location_history entry, under
                // a push key, from its map.
                childUpdates.put("/location/", firebaseLocation);
                // push().getKey() generates a new unique key on the client without a network round
                // trip, so every call appends a new entry instead of overwriting an old one.
                childUpdates.put("/location_history/" + mRef.child("location_history").push().getKey(), firebaseLocation.toMap());

                // The completion covers the whole multi-path write; a rule rejection on either
                // path fails the Single.
                mRef.updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            emitter.onSuccess("");
                        } else {
                            emitter.onError(task.getException());
                        }
                    }
                });
            }
        });
    }

    /**
     * Appends one location_history entry under a new push key. updateChildren on the fresh child
     * writes just the fields from toMap().
     */
    public Single<Object> updateLocationHistory(final String sessionId, final FirebaseLocation firebaseLocation) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("location_history")
                        .push().updateChildren(firebaseLocation.toMap())
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // Success here means only the history entry was written; the
                                    // location node is left untouched.
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Adds a timeline entry under a push key, unlike postTimeLineMsg, which keys entries by
     * timestamp. Readers of the timeline therefore see both key styles side by side.
     */
    public Single<Object> updateTimeLineHistroy(final String sessionId, final FirebaseTimelineMessages firebaseTimelineMessages) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("timeline")
                        .push().setValue(firebaseTimelineMessages)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // The empty string is a completion marker only.
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });

    }

    /**
     * Replaces the distance node in full; listenFirebaseDistance subscribers then receive the new
     * value.
     */
    public Single<Object> updateDistance(final String sessionId, final FirebaseDistance firebaseDistance) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("distance")
                        .setValue(firebaseDistance)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Replaces the whole user node with the model object, so fields the model does not serialise
     * are removed from the node.
     */
    public Single<Object> updateUser(final String sessionId, final FirebaseUser firebaseUser) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("user")
                        .setValue(firebaseUser)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Replaces the user node with exactly the map's entries, so any key missing from the map is
     * deleted. To change some fields and keep the others, updateChildren would be needed instead
     * of setValue.
     */
    public Single<Object> updateUser(final String sessionId, final Map<String, Object> userMap) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("user")
                        .setValue(userMap)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Replaces user_misc_data in full; listenUserMiscData subscribers then receive the new object.
     */
    public Single<Object> updateUserMiscData(final String sessionId, final UserMiscData userMiscData) {
        return Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(final SingleEmitter<Object> emitter) throws Exception {
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId)
                        .child("user_misc_data")
                        .setValue(userMiscData)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                if (task.isSuccessful()) {
                                    emitter.onSuccess("");
                                } else {
                                    emitter.onError(task.getException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * Only the first snapshot can complete the Single. The listener is detached after that
     * single read.
     */
    public Single<String> getTrackStatus(final String sessionId) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {

                // The listener reads track_me_status once and then detaches itself.
                firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId).child("track_me_status")
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The cast requires the node to hold a string. An absent node
                                // gives null, and RxJava 2 turns onSuccess(null) into a
                                // NullPointerException error instead of a success.
                                final String trackMeStatus = (String) dataSnapshot.getValue();
                                emitter.onSuccess(trackMeStatus);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // Any read failure, including permission denied, fails the Single.
                                emitter.onError(databaseError.toException());
                            }
                        });
            }
        });
    }



    /**
     * Streams track_me_status for as long as the subscription lasts. LATEST keeps only the newest
     * undelivered value, so a slow consumer sees the current status instead of a backlog.
     */
    public Flowable<String> getTrackSTatusFlowwable(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {

                final DatabaseReference reference = firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId).child("track_me_status");
                // addValueEventListener returns the listener passed to it, so this variable holds
                // the instance that cancel() must remove.
                final ValueEventListener valueEventListener = reference
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                final String trackMeStatus = (String) dataSnapshot.getValue();
                                // A value that is not a string fails the cast. A missing node
                                // gives null, and RxJava 2 turns onNext(null) into a
                                // NullPointerException error that ends the stream.
                                emitter.onNext(trackMeStatus);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                // Unlike the Disposable-based listeners above, every error here,
                                // including permission denied, terminates the stream.
                                emitter.onError(databaseError.toException());
                            }
                        });
                // setCancellable runs cancel() when the subscriber cancels or the stream
                // terminates, which detaches the listener.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        reference.removeEventListener(valueEventListener);
                    }
                });
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Streams the safestRouteUpdated flag as a string with the same listener, cast and LATEST
     * rules as the tracking-status stream.
     */
    public Flowable<String> getSafestRouteUpdatedFlagFlowwable(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {

                final DatabaseReference reference = firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId).child("safestRouteUpdated");
                final ValueEventListener valueEventListener = reference
                        .addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // The node must hold a string; a missing node yields null, which
                                // RxJava 2 reports as an error.
                                String isSafestRoouteUpdated = (String) dataSnapshot.getValue();
                                emitter.onNext(isSafestRoouteUpdated);
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                emitter.onError(databaseError.toException());
                            }
                        });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        // Removing the listener here stops Firebase callbacks for this
                        // subscription only.
                        reference.removeEventListener(valueEventListener);
                    }
                });
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Streams the string values under friends_remove_from_tracking as a list. LATEST drops
     * intermediate lists when the consumer lags, so only the newest one is waiting to be
     * delivered.
     */
    public Flowable<List<String>> getFriendsRemovedFromTracking(final String sessionId) {
        return Flowable.create(new FlowableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final FlowableEmitter<List<String>> emitter) throws Exception {
                final DatabaseReference ref = firebaseDatabase.getReference()
                        .child("sessions")
                        .child(sessionId).child("friends_remove_from_tracking");

                final ValueEventListener valueEventListener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        final List<String> friendsList = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            // Null children are skipped; every other child is read as a String.
                            if(postSnapshot.getValue() != null) {
                                String friend = postSnapshot.getValue(String.class);
                                friendsList.add(friend);
                            }
                        }
                        // An empty list is never emitted, so clearing the node produces no item
                        // and subscribers keep the last non-empty list they received.
                        if (friendsList.size() > 0) {
                            emitter.onNext(friendsList);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Errors, including permission denied, end the stream.
                        emitter.onError(databaseError.toException());
                    }
                };
                ref.addValueEventListener(valueEventListener);
                // The cancellable detaches the listener on cancellation or termination.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ref.removeEventListener(valueEventListener);
                    }
                });
            }
        }, BackpressureStrategy.LATEST);
    }
}
