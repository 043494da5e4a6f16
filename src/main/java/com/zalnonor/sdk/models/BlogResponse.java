/*
 * Holds an array of blog posts, set and read through accessors.
 */
package com.zalnonor.sdk.models;

public class BlogResponse {

	private BlogPost[] posts;
	
	public BlogResponse(){
		
	}

	public BlogPost[] getPosts() {
		return posts;
	}

	public void setPosts(BlogPost[] posts) {
		this.posts = posts;
	}
}
