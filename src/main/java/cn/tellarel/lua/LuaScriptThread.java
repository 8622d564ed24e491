/*
 * Runs one Lua script synchronously on its own thread and reports the outcome to the task's
 * handler. It first schedules a code 3 timeout message, then records the source id and episode
 * from the play data so the handler can detect an episode change. The volatile flags are shared
 * with the handler thread: this thread sets finished, and the handler sets timedOut and discarded.
 * Together they decide whether code 1, 2 or 4 is sent, or nothing at all when the task is detached
 * or the player is destroyed.
 */
package cn.tellarel.lua;

import cn.tellarel.cloudbox.Cloudbox;
import cn.tellarel.log.DebugLog;

final class LuaScriptThread extends Thread
{
  private String sourceId;
  private int episodeNumber;
  private ScriptResult scriptResult;
  final LuaScriptTask task;
  /**
   * These are volatile because the handler thread writes or reads them while this thread runs.
   */
  private volatile boolean timedOut = false;
  private volatile boolean finished = false;
  private volatile boolean discarded = false;
  private LuaControlInfo info;

  LuaScriptThread(LuaScriptTask task, LuaControlInfo info)
  {
    this.task = task;
    this.info = info;
  }

  public final void markTimedOut()
  {
    this.timedOut = true;
  }

  public final boolean isFinished()
  {
    return this.finished;
  }

  public final void markDiscarded()
  {
    this.discarded = true;
  }

  public final String getSourceId()
  {
    return this.sourceId;
  }

  public final int getEpisodeNumber()
  {
    return this.episodeNumber;
  }

  public final LuaControlInfo getInfo()
  {
    return this.info;
  }

  public final ScriptResult getScriptResult()
  {
    return this.scriptResult;
  }

  @Override
  public final void run()
  {
    super.run();
    // schedule the timeout check before running the script
    this.task.handler.sendMessageDelayed(this.task.handler.obtainMessage(3, this), this.task.timeoutMs);
    // These values are captured when the thread starts, so their getters return null or 0 before
    // run begins.
    this.sourceId = this.task.controller.playData.getSource().id;
    this.episodeNumber = this.task.controller.playData.getEpisode();
    this.scriptResult = LuaEngine.getInstance(Cloudbox.getInstance()).runScriptSync(this.sourceId, this.info, this.task.controller.scriptResults);
    // This is set before the outcome is chosen, so a timeout handled after this point is ignored
    // by the handler.
    this.finished = true;
    if ((this.task.isDetached()) || (this.task.controller.playerDestroyed)){
    	DebugLog.logDebug("LuaController", "Current Task is detached. Discard the script result.");
    }else if ((this.scriptResult != null) && (this.scriptResult.isSuccess())){
      if (this.timedOut){
        if (this.discarded)
        	DebugLog.logDebug("LuaController", "result from this timeout script is discard");
        else
          this.task.handler.obtainMessage(2, this).sendToTarget();
      }else{
    	  this.task.handler.obtainMessage(1, this).sendToTarget();
      }
    }else{
    	// Code 4 covers both a null result and one that is not a success, and the handler tells
    	// these apart.
    	this.task.handler.obtainMessage(4, this).sendToTarget();
    }
  }
}
